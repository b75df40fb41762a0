/*
 * Wires the plugin together at server start: it prepares the config, builds the shared helper
 * objects that each keep a reference back to this instance, and registers the two commands and the
 * party chat listener. It looks up Essentials and then loads the saved spy list from disk. The
 * send helpers colour text before delivering it.
 */
package co.uk.prirovo.mcmmopartyspy;

import co.uk.prirovo.mcmmopartyspy.commands.Commands;
import co.uk.prirovo.mcmmopartyspy.listeners.PartyChatListener;

import com.earth2me.essentials.Essentials;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public PartySpy partySpy;
	public PartyChatListener partyChatListener;
	public Messages messages;
	public Commands commands;
	public FileManager fileManager;
	public Essentials essentials;
	
	public void onEnable(){
		// Merges bundled defaults into the loaded config, writes them to disk and rereads it. This
		// must finish before the Messages constructor reads the lang keys.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();

		partySpy = new PartySpy(this);
		partyChatListener = new PartyChatListener(this);
		messages = new Messages(this);
		commands = new Commands(this);
		fileManager = new FileManager(this);
		
		getCommand("partyspy").setExecutor(commands);
		getCommand("partyspyreload").setExecutor(commands);
		getServer().getPluginManager().registerEvents(partyChatListener, this);

		// The essentials field stays null when no plugin named Essentials is loaded or it is not
		// an Essentials instance.
		Plugin essentialsPlugin = getServer().getPluginManager().getPlugin("Essentials");
        if (essentialsPlugin != null && essentialsPlugin instanceof Essentials)
            this.essentials = (Essentials) essentialsPlugin;
        else {
            this.essentials = null;
        }

		// Runs last because loadData calls getFileManager(), which is null until the line that
		// creates the FileManager has run.
		getPartySpy().loadData();
	}
	
	public PartySpy getPartySpy(){
		return partySpy;
	}
	
	public Messages getMessages(){
		return messages;
	}
	
	public FileManager getFileManager(){
		return fileManager;
	}
	
	public void sendMsg(Player player, String msg){
		player.sendMessage(color(msg));
	}
	
	public void sendSenderMsg(CommandSender sender, String msg){
		sender.sendMessage(color(msg));
	}
	
	/**
	 * Turns '&' codes into chat colours; for example "&aOn" becomes "On" in green.
	 */
	public String color(String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
}
