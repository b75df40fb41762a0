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

    public PartySpyCommand( Main plugin ) {
        this.plugin = plugin;
    }

    /**
     * With no arguments the sender toggles their own spy; with an argument, args[0] names an
     * online player to toggle.
     */
    public void onCommand( CommandSender sender, Command cmd, String[] args ) {

        if ( args.length == 0 ) {

            // In Essentials mode the request goes to its socialspy command, before any console or
            // permission check here.
            if ( plugin.getPartySpy().useEssentials() ) { // if use essentials for socialSpy instead
                plugin.getServer().dispatchCommand( sender, "socialspy" );
                return;
            }

            // Console cannot toggle itself but can still use the one-argument form.
            if ( ! ( sender instanceof Player ) ) {
                plugin.sendSenderMsg( sender, plugin.getMessages().no_console );
                return;
            }

            Player player = ( Player ) sender;

            if ( ! player.hasPermission( plugin.getPartySpy().getPermission() ) ) {
                plugin.sendMsg( player, plugin.getMessages().no_permission );
                return;
            }

            plugin.getPartySpy().toggleSelf( player );
            return;
        }

        // The target is resolved before the mode check, so an offline name is rejected in both
        // modes. Any arguments after the first are ignored.
        Player target = plugin.getServer().getPlayer( args[0] );

        if ( target == null ) {
            plugin.sendSenderMsg( sender, plugin.getMessages().player_not_found );
            return;
        }

        if ( plugin.getPartySpy().useEssentials() ) {
            plugin.getServer().dispatchCommand( sender, "socialspy " + target.getName() );
            return;
        }

        // Permission is checked on the sender; the target needs none.
        if ( ! sender.hasPermission( plugin.getPartySpy().getPermission() ) ) {
            plugin.sendSenderMsg( sender, plugin.getMessages().no_permission );
            return;
        }

        // Naming yourself is treated as a self toggle, compared without regard to case.
        if ( sender.getName().equalsIgnoreCase( target.getName() ) ) {
            plugin.getPartySpy().toggleSelf( target );
        }
        else {
            plugin.getPartySpy().toggleOther( target, sender );
        }
    }
}
