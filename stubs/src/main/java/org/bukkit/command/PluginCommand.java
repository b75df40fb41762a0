// Stand-in for Bukkit's PluginCommand: a command that a plug-in's plugin.yml declares, run by the
// executor the plug-in sets, and refused while the plug-in is disabled.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Plug-in " + plugin.getName() + " is disabled.");
            return false;
        }
        return executor.onCommand(sender, this, label, args);
    }
}
