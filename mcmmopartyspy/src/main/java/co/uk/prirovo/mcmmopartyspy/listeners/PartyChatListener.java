/*
 * Sends each mcMMO party chat message to every online player with spy enabled who is not in that
 * party. Each copy is built from the spy format.
 */
package co.uk.prirovo.mcmmopartyspy.listeners;

import co.uk.prirovo.mcmmopartyspy.Main;

import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.events.chat.McMMOPartyChatEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PartyChatListener implements Listener {

	public Main plugin;
	
	public PartyChatListener(Main plugin){
		this.plugin = plugin;
	}
	
	
	@EventHandler
	public void onPartyChat(McMMOPartyChatEvent e){
		
		// Each online player is checked through hasEnabled, so Essentials social spy also counts
		// here when useEssentials is set.
		for(Player player : plugin.getServer().getOnlinePlayers()){
			
			if(plugin.getPartySpy().hasEnabled(player)){

				// members of the party already see the message
				if(PartyAPI.inParty(player) && PartyAPI.getPartyName(player).equalsIgnoreCase(e.getParty())){
					continue;
				}
				
				// The event gives the sender's name as a string, and getPlayerExact resolves it
				// only on an exact name match; without one, the name itself is shown.
				Player sender = plugin.getServer().getPlayerExact(e.getSender());
				
				// %displayname% is filled first, then %msg%, so the chat text is never altered. For
				// example, "&7[Spy] %displayname%: %msg%" with message "hi" from display name D gives
				// a grey "[Spy] D: hi".
				plugin.sendMsg(player, plugin.getMessages().replace(
						plugin.getMessages().replace(plugin.getMessages().party_spy_format, "%displayname%", sender == null ? e.getSender() : sender.getDisplayName()),
						"%msg%", e.getMessage()));
				
			}
		}
		
				
	}
	
}
