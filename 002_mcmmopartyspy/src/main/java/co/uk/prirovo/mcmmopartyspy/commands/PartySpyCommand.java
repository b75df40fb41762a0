/*
 * Handles /partyspy. With no arguments the sender toggles their own spy; with one, the named
 * online player is toggled. In Essentials mode either form hands off to Essentials' socialspy
 * command, run as the sender, before any console or permission check. That leaves permissions to
 * Essentials.
 */
package co.uk.prirovo.mcmmopartyspy.commands;

import co.uk.prirovo.mcmmopartyspy.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PartySpyCommand {

	public Main plugin;
	
	public PartySpyCommand(Main plugin){
		this.plugin = plugin;
	}
	
	
	public void onCommand(CommandSender sender, Command cmd, String[] args) {

		if(args.length == 0){
			if(plugin.getPartySpy().useEssentials()){ // if use essentials for socialSpy instead
				plugin.getServer().dispatchCommand(sender, "socialspy");
				return;
			}
			
			// Console cannot toggle itself but can still use the one-argument form.
			if(!(sender instanceof Player)){
				plugin.sendSenderMsg(sender, plugin.getMessages().no_console);
				return;
			}
			Player player = (Player) sender;
			
			if(!player.hasPermission(plugin.getPartySpy().getPermission())){
				plugin.sendMsg(player, plugin.getMessages().no_permission);
				return;
			}
			
			plugin.getPartySpy().toggleSelf(player);
			return;
		}else{
			// Any arguments after the first are ignored.
			Player player = plugin.getServer().getPlayer(args[0]);
			
			if(player == null){
				plugin.sendSenderMsg(sender, plugin.getMessages().player_not_found);
				return;
			}
			
			if(plugin.getPartySpy().useEssentials()){
				plugin.getServer().dispatchCommand(sender, "socialspy " + player.getName());
				return;
			}
			
			// Permission is checked on the sender; the target needs none.
			if(!sender.hasPermission(plugin.getPartySpy().getPermission())){
				plugin.sendSenderMsg(sender, plugin.getMessages().no_permission);
				return;
			}
			
			plugin.getPartySpy().toggleOther(player, sender);
		}
		
	}

}
