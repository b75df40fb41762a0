/*
 * Tracks which players have party spy turned on, as a list of UUID strings saved under "players"
 * in database.yml in the plugin folder. hasEnabled is the single test used by the toggles, by add
 * and remove, and by the chat listener. When useEssentials is set, Essentials social spy also
 * counts as on. Every add or remove rewrites the whole list to disk, and loadData replaces the
 * in-memory list at startup.
 */
package co.uk.prirovo.mcmmopartyspy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PartySpy {
	
	public Main plugin;
	
	/**
	 * Stores UUID strings rather than names; add's hasEnabled check keeps an entry from being
	 * added twice.
	 */
	public List<String> players = new ArrayList<String>();
	
	public File file;
	public File folder;
	
	public YamlConfiguration config;
	
	public PartySpy(Main plugin){
		this.plugin = plugin;
	}
	
	public boolean hasEnabled(Player player){
        // In Essentials mode a player with social spy on counts as enabled, whether or not they
        // are in the list.
        if (useEssentials() && plugin.essentials.getUser(player).isSocialSpyEnabled())
            return true;

        if(players.contains(player.getUniqueId().toString())){
			return true;
		}
		
		return false;
	}
	
	public void toggleSelf(Player player){
		if(!hasEnabled(player)){
			this.add(player);
			plugin.sendMsg(player, plugin.getMessages().party_spy_on);
			
		}else{
			this.remove(player);
			plugin.sendMsg(player, plugin.getMessages().party_spy_off);
			
		}
	}
	
	/**
	 * The first argument is the player whose state is flipped. That player gets the plain on/off
	 * message, and the sender gets the "other" variant with %player% set to the target's display
	 * name.
	 */
	public void toggleOther(Player player, CommandSender sender){
		if(!hasEnabled(player)){
			this.add(player);
			plugin.sendMsg(player, plugin.getMessages().party_spy_on);
			plugin.sendSenderMsg(sender, plugin.getMessages().replace(plugin.getMessages().party_spy_on_other, "%player%", player.getDisplayName()));
			
		}else{
			this.remove(player);
			plugin.sendMsg(player, plugin.getMessages().party_spy_off);
			plugin.sendSenderMsg(sender, plugin.getMessages().replace(plugin.getMessages().party_spy_off_other, "%player%", player.getDisplayName()));
			
		}
	}
	
	
	/**
	 * Saves even when nothing changed, so every call costs a file write.
	 */
	public void add(Player player){
		if(!hasEnabled(player)){
			players.add(player.getUniqueId().toString());
		}
		
		saveData();
	}
	
	public void remove(Player player){
		if(hasEnabled(player)){
			players.remove(player.getUniqueId().toString());
		}
		
		saveData();
	}
	
	/**
	 * A missing key reads as false.
	 */
	public boolean useEssentials(){
		if(plugin.getConfig().getBoolean("useEssentials")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * This one permission node, taken from the config, guards both commands.
	 */
	public String getPermission(){
		return plugin.getConfig().getString("permission-to-use");
	}
	
	/**
	 * Loads the existing file before setting "players", so any other keys in it are written back
	 * unchanged; the file is created first if it is absent.
	 */
	public void saveData(){
		folder = new File(plugin.getDataFolder() + "/");
		file = new File(folder, "database.yml");
		config = new YamlConfiguration();
		
		if(!file.exists()){
			plugin.getFileManager().createNewFile(config, file, folder);
		}
		
		plugin.getFileManager().loadFile(config, file);
		
		config.set("players", players);
		
		plugin.getFileManager().saveFile(config, file);
	}
	
	public void loadData(){
		folder = new File(plugin.getDataFolder() + "/");
		file = new File(folder, "database.yml");
		config = new YamlConfiguration();
		
		if(!file.exists()){
			plugin.getFileManager().createNewFile(config, file, folder);
		}
		
		plugin.getFileManager().loadFile(config, file);
		
		// Makes sure the key exists before the list is taken from it.
		if(config.getStringList("players") == null)
			config.set("players", new ArrayList<String>());
		
		players = config.getStringList("players");
	}
	
	
}
