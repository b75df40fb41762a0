// Stand-in for Bukkit's YamlConfiguration: the YAML FileConfiguration that plug-ins create.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
