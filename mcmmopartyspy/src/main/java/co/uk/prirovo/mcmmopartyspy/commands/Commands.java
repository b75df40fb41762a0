package co.uk.prirovo.mcmmopartyspy.commands;

import co.uk.prirovo.mcmmopartyspy.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Routes both registered commands to their handler objects by command name.
 */
public class Commands implements CommandExecutor {

	public Main plugin;
	public PartySpyCommand partySpyCommand;
	public PartySpyReloadCommand partySpyReloadCommand;
	
	public Commands(Main plugin){
		this.plugin = plugin;
		partySpyCommand = new PartySpyCommand(plugin);
		partySpyReloadCommand = new PartySpyReloadCommand(plugin);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// Matches on the registered name rather than the typed label, so aliases reach the same
		// handler.
		if(cmd.getName().equalsIgnoreCase("partyspy")){
			partySpyCommand.onCommand(sender, cmd, args);
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("partyspyreload")){
			partySpyReloadCommand.onCommand(sender, cmd, args);
			return true;
		}
		
		// Always returning true means Bukkit never shows the usage text.
		return true;
	}

}
