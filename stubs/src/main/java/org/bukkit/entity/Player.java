// Stand-in for Bukkit's Player: an online player whose UUID is derived from the name, as on an
// offline-mode server, so it is the same at every start.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name, boolean op, PrintStream out) {
        super(name, op, out);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public String getDisplayName() {
        return getName();
    }
}
