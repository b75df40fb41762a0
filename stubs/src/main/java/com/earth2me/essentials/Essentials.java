// Stand-in for the Essentials plug-in (no registry serves it here): its users and its command
// "socialspy [player]", which toggles the sender's or the named player's social spy.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements CommandExecutor {

    /**
     * Users live only in memory here, so social spy state is lost with the server, unlike
     * Essentials, which keeps it in each user's data file.
     */
    private final Map<UUID, User> users = new HashMap<>();

    @Override
    public void onEnable() {
        getCommand("socialspy").setExecutor(this);
    }

    public User getUser(Player player) {
        return users.computeIfAbsent(player.getUniqueId(), id -> new User());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = args.length > 0 ? getServer().getPlayer(args[0]) : sender instanceof Player ? (Player) sender : null;
        if (!sender.hasPermission("essentials.socialspy")) {
            sender.sendMessage("You do not have permission.");
        } else if (player == null) {
            sender.sendMessage("Player not found.");
        } else {
            User user = getUser(player);
            user.setSocialSpyEnabled(!user.isSocialSpyEnabled());
            sender.sendMessage("Social spy " + (user.isSocialSpyEnabled() ? "enabled" : "disabled") + " for " + player.getName() + ".");
        }
        return true;
    }
}
