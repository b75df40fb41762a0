// Stand-in for Bukkit's Plugin (no registry serves Bukkit here): what the server asks of a plug-in.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();
}
