/*
 * Creates, loads and saves the plugin's YAML files, such as database.yml. An I/O or YAML error is
 * printed as a stack trace rather than thrown, so the caller goes on with what it has.
 */
package co.uk.prirovo.mcmmopartyspy;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	public Main plugin;
	
	public FileManager(Main plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Makes the folder and the empty file; config is left as it is.
	 */
	public void createNewFile(YamlConfiguration config, File file, File folder){
		try{
			folder.mkdirs();
			file.createNewFile();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void loadFile(YamlConfiguration config, File file){
		try{
			config.load(file);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void saveFile(YamlConfiguration config, File file){
		try{
			config.save(file);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
