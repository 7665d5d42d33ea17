/*
 * Keeps data.yml and its YAML contents in static fields loaded at class init; setup creates empty
 * seed-data and plant-data lists once, save writes, load rereads.
 */
package com.talnovo.Drugs.Other;

import com.talnovo.Drugs.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class files {
	public static File data = new File(Main.instance.getDataFolder() + "/data.yml");
	public static FileConfiguration d = YamlConfiguration.loadConfiguration(data);

	public static void setup() {
		if (!data.exists()) {
			try {
				data.createNewFile();
				files.d.set("seed-data", new ArrayList<>());
				files.d.set("plant-data", new ArrayList<>());
				save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void save() {
		try {
			d.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void load() {
		d = YamlConfiguration.loadConfiguration(data);
	}
}
