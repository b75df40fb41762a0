/*
 * Holds the lang messages from the config, already coloured, as public strings that the commands
 * and the listener read directly. They are read once in the constructor and again by
 * reloadMessages after a config reload. It also substitutes placeholders.
 */
package co.uk.prirovo.mcmmopartyspy;

public class Messages {

	public Main plugin;
	
	public String party_spy_format;
	public String party_spy_on;
	public String party_spy_off;
	public String party_spy_on_other;
	public String party_spy_off_other;
	public String no_permission;
	public String no_console;
	public String player_not_found;
	public String configuration_reloaded;
	
	
	public Messages(Main plugin){
		this.plugin = plugin;
		reloadMessages();
	}
	
	/**
	 * Every value is read from the lang section of the config as it is at this moment, so this
	 * must be called after reloadConfig or the cached strings stay stale.
	 */
	public void reloadMessages(){
		party_spy_format = plugin.color(plugin.getConfig().getString("lang.party-spy-format"));
		party_spy_on = plugin.color(plugin.getConfig().getString("lang.party-spy-on"));
		party_spy_off = plugin.color(plugin.getConfig().getString("lang.party-spy-off"));
		party_spy_on_other = plugin.color(plugin.getConfig().getString("lang.party-spy-on-other"));
		party_spy_off_other = plugin.color(plugin.getConfig().getString("lang.party-spy-off-other"));
		no_permission = plugin.color(plugin.getConfig().getString("lang.no-permission"));
		no_console = plugin.color(plugin.getConfig().getString("lang.no-console"));
		player_not_found = plugin.color(plugin.getConfig().getString("lang.player-not-found"));
		configuration_reloaded = plugin.color(plugin.getConfig().getString("lang.configuration-reloaded"));
		
	}
	
	/**
	 * String.replace substitutes every occurrence; for example, with msg "%player% is spying",
	 * "%player%" and "X", the result is "X is spying". A msg without the placeholder comes back
	 * unchanged.
	 */
	public String replace(String msg, String toReplace, String replacement){
		if(msg.contains(toReplace)){
			msg = msg.replace(toReplace, replacement);
		}
		
		return msg;
	}
	
}
