/*
 * Handles /partyspyreload: checks the shared permission, then rereads config.yml and rebuilds the
 * cached messages.
 */
package co.uk.prirovo.mcmmopartyspy.commands;

import co.uk.prirovo.mcmmopartyspy.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class PartySpyReloadCommand {

	public Main plugin;
	
	public PartySpyReloadCommand(Main plugin){
		this.plugin = plugin;
	}
	
	
	public void onCommand(CommandSender sender, Command cmd, String[] args) {

		if(!sender.hasPermission(plugin.getPartySpy().getPermission())){
			plugin.sendSenderMsg(sender, plugin.getMessages().no_permission);
			return;
		}
		
		// The confirmation is sent with the messages that were cached before the reload. The spy
		// list in database.yml is not reread.
		plugin.sendSenderMsg(sender, plugin.getMessages().configuration_reloaded);
		plugin.reloadConfig();
		plugin.getMessages().reloadMessages();
		
	}

}
