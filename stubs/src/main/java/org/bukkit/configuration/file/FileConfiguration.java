// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	String header;
	boolean copyDefaults;

	public FileConfiguration(File file){
		this.file = file;
		try{
			if(file.exists()) values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	public void addDefault(String path, Object value){ defaults.put(path, value); }
	public void set(String path, Object value){ values.put(path, value); }
	Object get(String path){ return values.containsKey(path) ? values.get(path) : defaults.get(path); }
	public String getString(String path){ return Objects.toString(get(path), null); }
	/**
	 * A non-list value throws ClassCastException here; Bukkit's getList returns null.
	 */
	public List<?> getList(String path){ return (List<?>) get(path); }
	public FileConfiguration options(){ return this; }
	public void header(String header){ this.header = header; }
	public void copyDefaults(boolean copyDefaults){ this.copyDefaults = copyDefaults; }
	public void save(){
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : values);
		all.putAll(values);
		file.getParentFile().mkdirs();
		try{
			// Only the header's first line gets "# " here; Bukkit prefixes every line.
			Files.write(file.toPath(), ("# " + header + "\n" + new Yaml().dump(all)).getBytes("UTF-8"));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
