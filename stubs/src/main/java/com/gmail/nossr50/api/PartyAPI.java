// Stand-in for mcMMO's PartyAPI (no registry serves mcMMO here): the party each player is in.
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class PartyAPI {

    private static final Map<UUID, String> parties = new HashMap<>();

    private PartyAPI() {
    }

    public static boolean inParty(Player player) {
        return parties.containsKey(player.getUniqueId());
    }

    public static String getPartyName(Player player) {
        return parties.get(player.getUniqueId());
    }

    public static void addToParty(Player player, String partyName) {
        parties.put(player.getUniqueId(), partyName);
    }
}
