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

    private PartySpy partySpy;
    private PartyChatListener partyChatListener;
    private Messages messages;
    private Commands commands;
    private FileManager fileManager;

    public Essentials essentials;

    @Override
    public void onEnable() {

        // Missing keys are filled from the bundled defaults and written back, so config.yml always
        // holds every key before anything reads it. This must finish before the Messages constructor
        // reads the lang keys.
        getConfig().options().copyDefaults( true );
        saveConfig();
        reloadConfig();

        partySpy = new PartySpy( this );
        partyChatListener = new PartyChatListener( this );
        messages = new Messages( this );
        commands = new Commands( this );
        fileManager = new FileManager( this );

        getCommand( "partyspy" ).setExecutor( commands );
        getCommand( "partyspyreload" ).setExecutor( commands );

        getServer().getPluginManager().registerEvents( partyChatListener, this );

        // Essentials is required only when useEssentials is true; otherwise the field stays null
        // and must not be dereferenced.
        if ( getPartySpy().useEssentials() ) {
            Plugin essentialsPlugin = getServer().getPluginManager().getPlugin( "Essentials" );
            // A plugin named Essentials that is not the expected class is treated the same as a
            // missing one.
            if ( essentialsPlugin == null || ! ( essentialsPlugin instanceof Essentials ) ) {
                sendConsoleMsg( "&4[PartyChatSpy] &cThe plugin could not load because you do not have essentials installed on your server. If you do not wish to use the essentials socialspy system please set 'useEssentials' in the config.yml to false.");
                // Disabling here returns before loadData, so no spy data is loaded when the
                // dependency check fails.
                this.setEnabled( false );
                return;
            }
            essentials = ( Essentials ) essentialsPlugin;
        }
        else {
            essentials = null;
        }

        // Data loads last, after the Essentials check has passed or been skipped. It runs last also
        // because loadData calls getFileManager(), which is null until the line that creates the
        // FileManager has run.
        getPartySpy().loadData();

    }

    public PartySpy getPartySpy() {
        return partySpy;
    }

    public Messages getMessages() {
        return messages;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public void sendMsg( Player player, String msg ) {
        player.sendMessage( color( msg ) );
    }

    public void sendSenderMsg( CommandSender sender, String msg ) {
        sender.sendMessage( color( msg ) );
    }

    public void sendConsoleMsg( String msg ) {
        getServer().getConsoleSender().sendMessage( color( msg ) );
    }

    /**
     * Turns '&' colour codes such as "&c" into section-sign codes; every send method routes
     * through this; for example "&aOn" becomes "On" in green.
     */
    public String color( String msg ) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
