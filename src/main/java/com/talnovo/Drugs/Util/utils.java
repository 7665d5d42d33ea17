/*
 * Static helpers that join the plugin config, a saved text store and the game world. Drug
 * definitions are read from config keys drugs.<n>.* for n from 1 to Main.getMax(), and items are
 * matched back to a drug by comparing color-translated display names without regard to case.
 * Planted seeds and grown plants are kept as two space-separated strings under seed-data and
 * plant-data, one entry per block, which the get/set pairs read and rewrite whole. setupSeed
 * appends a seed entry, raises a hologram and takes one seed from the player's hand; the lookups
 * and removers find entries by parsing their location field back into a Location. Shop inventories
 * are built from config templates, and the money helpers wrap the economy API.
 */
package com.talnovo.Drugs.Util;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.talnovo.Drugs.Main;
import com.talnovo.Drugs.Other.files;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class utils {


	/**
	 * Turns '&' codes into section-sign color codes, so "&aWeed" becomes the green form used in
	 * display names.
	 */
	public static String color(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	public static List<String> fixLore(List<String> lore) {
		List<String> fixed = new ArrayList<>();
		for (String s : lore) {
			fixed.add(utils.color(s));
		}
		return fixed;
	}

	/**
	 * Looks up the material by its legacy numeric id, then applies the colored name and lore
	 * through the item meta before returning the stack.
	 */
	public static ItemStack createItem(int id, String name, List<String> lore, int amount) {

		ItemStack item = new ItemStack(Material.getMaterial(id));
		ItemMeta m = item.getItemMeta();
		m.setDisplayName(color(name));
		m.setLore(fixLore(lore));
		item.setAmount(amount);
		item.setItemMeta(m);
		return item;
	}
	
	/**
	 * Matches only when both the colored display name (ignoring case) and the material id equal
	 * one drug's output definition; the first drug that matches ends the scan.
	 */
	public static boolean isOutPutItem(ItemStack item) {
		
		ItemMeta m = item.getItemMeta();
		String name = m.getDisplayName();
		int id = item.getType().getId();
		
		for(int drugId = 1; drugId <= Main.getMax(); drugId ++) {
			
			String n = getDrugOutputName(drugId);
			int outID = getDrugOutputID(drugId);
			
			if(color(n).equalsIgnoreCase(color(name)) && id == outID) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the first drug number whose output-name matches, or 0 when none does; 0 is never a
	 * real drug number because numbering starts at 1.
	 */
	public static int getOutputIDFromName(String name) {
		
		for(int drugId = 1; drugId <= Main.getMax(); drugId ++) {
			
			String n = getDrugOutputName(drugId);
			
			if(color(name).equalsIgnoreCase(color((n)))) {
				return drugId;
			}
		}
		return 0;
	}

	/**
	 * Requires a non-empty string; an empty one makes substring throw.
	 */
	private static String removeLastChar(String str) {
		return str.substring(0, str.length() - 1);
	}

	/**
	 * Cuts this block's plant entry out of the stored string and trims one trailing space.
	 * Removing a middle entry leaves two spaces side by side, which fixSpacing collapses, and the
	 * lookups skip the empty tokens this creates.
	 */
	public static void removeDrugPlantData(Location loc) {

		String plantDataString = getPlantDataString(loc);

		String plantData = getPlantData();

		// When no entry has this location, getPlantDataString returns its not-found marker and
		// this replace normally leaves the data unchanged.
		plantData = plantData.replace(plantDataString, "");

		if (plantData.endsWith(" ")) {
			plantData = removeLastChar(plantData);
		}
		// Writing through setPlantData also calls files.save() on every removal.
		setPlantData(plantData);

	}

	/**
	 * Same removal as for plants, applied to seed-data; seed entries carry a growth field, so the
	 * location is their third field.
	 */
	public static void removeDrugSeedData(Location loc) {
		String seedDataString = getSeedDataString(loc);

		String seedData = getSeedData();

		seedData = seedData.replace(seedDataString, "");

		if (seedData.endsWith(" ")) {
			seedData = removeLastChar(seedData);
		}
		setSeedData(seedData);

	}

	public static String getDrugSeedName(int id) {
		return Main.instance.getConfig().getString("drugs." +id + ".seed-name");
	}

	public static String getDrugPlantName(int id) {
		return Main.instance.getConfig().getString("drugs." +id + ".plant-name");
	}

	public static String getDrugOutputName(int id) {
		return Main.instance.getConfig().getString("drugs." +id + ".output-name");
	}

	public static int getDrugOutputID(int id) {
		return Main.instance.getConfig().getInt("drugs." +id + ".output-id");
	}

	public static int getDrugSeedID(int id) {
		return Main.instance.getConfig().getInt("drugs." +id + ".seed-id");
	}

	public static int getDrugOutputAmount(int id) {
		return Main.instance.getConfig().getInt("drugs." +id + ".output-amount");
	}

	public static List<String> getDrugOutputLore(int id) {
		return Main.instance.getConfig().getStringList("drugs." +id + ".output-lore");
	}

	/**
	 * Each configured command runs from the console with %player% replaced by the player's name,
	 * so the commands are not limited by the player's own permissions.
	 */
	public static void runOutputCommands(int id, Player player) {

		List<String> commands = Main.instance.getConfig().getStringList("drugs." + id + ".output-commands");

		for (String s : commands) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", player.getName()));
		}
	}

	/**
	 * Linear scan over drugs 1..Main.getMax(); both names go through color() first, so a config
	 * value written with '&' codes matches a name that already holds section signs.
	 */
	public static int getDrugIDFromSeedName(String seedName) {

		for (int drugId = 1; drugId <= Main.getMax(); drugId++) {

			String sn = Main.instance.getConfig().getString("drugs." + drugId + ".seed-name");

			if (color(sn).equalsIgnoreCase(color(seedName))) {
				return drugId;
			}
		}
		return 0;
	}

	public static int getDrugIDFromPlantName(String plantName) {

		for (int drugId = 1; drugId <= Main.getMax(); drugId++) {

			String sn = Main.instance.getConfig().getString("drugs." + drugId + ".plant-name");

			if (color(sn).equalsIgnoreCase(color(plantName))) {
				return drugId;
			}
		}
		return 0;
	}

	public static int getDrugIDFromOutPutName(String outName) {

		for (int drugId = 1; drugId <= Main.getMax(); drugId++) {

			String sn = Main.instance.getConfig().getString("drugs." + drugId + ".output-name");

			if (color(sn).equalsIgnoreCase(color(outName))) {
				return drugId;
			}
		}
		return 0;
	}

	public static List<String> getDrugPlantLore(int id) {
		return Main.instance.getConfig().getStringList("drugs." +id + ".plant-lore");
	}

	public static List<String> getDrugSeedLore(int id) {
		return Main.instance.getConfig().getStringList("drugs." +id + ".seed-lore");
	}

	/**
	 * True only when some drug's seed-name matches, i.e. getDrugIDFromSeedName returns a number
	 * above 0.
	 */
	public static boolean isSeed(String seedName) {

		int id = getDrugIDFromSeedName(seedName);

		if (id > 0) {
			return true;
		}
		return false;
	}

	public static boolean isPlant(String plantName) {

		int id = getDrugIDFromPlantName(plantName);

		if (id > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Seed entries look like "2:120:world,10.0,64.0,-3.0" (drug, remaining growth, location). The
	 * first entry whose third field parses to a Location equal to the argument is returned; "NONE"
	 * means no match, which differs from the "NONE2" returned by getSeedDataString.
	 */
	public static String getDrugSeedStringFromLocation(Location location) {

		String seed = getSeedData();

		String[] seedList = seed.split(" ");

		for (String s : seedList) {

			if (!s.equals("")) {

				String[] seedData = s.split(":");

				String locationString = seedData[2];

				Location builtLocation = convertLocation(locationString);

				if (location.equals(builtLocation)) {
					return s;

				}

			}
		}

		return "NONE";

	}

	/**
	 * Field 0 of an entry string; for "2:120:world,10.0,64.0,-3.0" this gives 2, field 1 gives 120
	 * and field 2 the location text.
	 */
	public static int getDrugIDFromString(String locationString) {
		String[] l = locationString.split(":");
		return Integer.parseInt(l[0]);
	}

	public static int getDrugGrowthFromString(String locationString) {
		String[] l = locationString.split(":");
		return Integer.parseInt(l[1]);
	}

	public static String getDrugLocationStringFromString(String locationString) {
		String[] l = locationString.split(":");
		return l[2];
	}

	/**
	 * Parses "world,x,y,z" as written by convertLocationString; returns null for empty text or
	 * text with no comma. Bukkit.getWorld returns null for a world that is not loaded, which gives
	 * a Location without a world.
	 */
	public static Location convertLocation(String stringLocation) {

		if (!stringLocation.equalsIgnoreCase("") && stringLocation.contains(",")) {

			String[] l = stringLocation.split(",");

			World world = Bukkit.getWorld(l[0]);

			double x = Double.parseDouble(l[1]);
			double y = Double.parseDouble(l[2]);
			double z = Double.parseDouble(l[3]);

			Location loc = new Location(world, x, y, z);

			return loc;
		}
		return null;

	}

	/**
	 * Block coordinates print as doubles, e.g. "world,10.0,64.0,-3.0", which convertLocation
	 * parses back to an equal Location.
	 */
	public static String convertLocationString(Location loc) {
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
	}
	
	public static int getGrowTime(int drugID) {
		return Main.instance.getConfig().getInt("drugs." + drugID + ".grow-time");
	}

	/**
	 * With drug 2 and grow-time 120 placed at block (10,64,-3), this appends
	 * "2:120:world,10.0,64.0,-3.0", separated by a single space unless the data is empty.
	 */
	public static void setupSeed(Location placeLocation, int drugID, Player p) {

		int time = getGrowTime(drugID);

		String seedString = drugID + ":" + time + ":" + convertLocationString(placeLocation);

		String seedData = getSeedData();

		if (seedData.equals("")) {
			seedData = seedString;
		} else {
			seedData = seedData + " " + seedString;
		}
		setSeedData(seedData);

		// The hologram sits centered above the block, at (10.5,66.5,-2.5) in the example;
		// getSeedHologram matches exact locations, so it must be given this shifted location.
		Location gramLocation = placeLocation.clone().add(0.5, 2.5, 0.5);

		Hologram gram = HologramsAPI.createHologram(Main.instance, gramLocation);
		gram.insertTextLine(0, color(Main.instance.getConfig().getString("holograms.seed-top").replace("%seedName%", getDrugSeedName(drugID))));

		// The grow time is split into minutes and seconds for the %mins% and %secs% placeholders
		// on the second line.
		int minutes = timeUtils.getTime(time, timeUtils.times.MINUTES);
		int seconds = timeUtils.getTime(time, timeUtils.times.SECONDS);

		gram.insertTextLine(1,
				color(Main.instance.getConfig().getString("holograms.seed-bottom").replace("%mins%", minutes + "").replace("%secs%", seconds + "")));

		// Takes one seed from the held stack, or replaces a single seed with air so no zero-size
		// stack is left in the hand.
		ItemStack item = p.getItemInHand();
		if(item.getAmount() > 1) {
			item.setAmount(p.getItemInHand().getAmount() -1 );
			p.setItemInHand(item);
		} else if(item.getAmount() ==1) {
			p.setItemInHand(new ItemStack(Material.AIR));
		}

	}

	public static int getSeedMaterial(int id) {
		return Main.instance.getConfig().getInt("drugs." +id + ".seed-id");
	}

	public static String getSeedData() {
		return files.d.getString("seed-data");
	}

	public static String getPlantData() {
		return files.d.getString("plant-data");
	}

	/**
	 * Replaces the whole stored string and saves at once; every add or remove rewrites all
	 * entries.
	 */
	public static void setSeedData(String string) {
		files.d.set("seed-data", string);
		files.save();

	}

	public static void setPlantData(String string) {
		files.d.set("plant-data", string);
		files.save();

	}

	/**
	 * Plant entries have only two fields, "drug:location", so the location is field 1 here and
	 * field 2 in seed entries. Empty tokens produced by leading or doubled spaces are skipped;
	 * "NONE2" means no match.
	 */
	public static String getPlantDataString(Location loc) {

		String d = getPlantData();

		String[] s = d.split(" ");

		for (String plantData : s) {
			if (plantData.equals(""))
				continue;
			String[] ll = plantData.split(":");

			Integer.parseInt(ll[0]);
			String location = ll[1];

			if (convertLocation(location).equals(loc)) {
				return plantData;
			}
		}

		return "NONE2";
	}

	public static String getSeedDataString(Location loc) {

		String d = getSeedData();

		String[] s = d.split(" ");

		for (String plantData : s) {
			if (plantData.equals(""))
				continue;
			String[] ll = plantData.split(":");

			Integer.parseInt(ll[0]);
			String location = ll[2];

			if (convertLocation(location).equals(loc)) {
				return plantData;
			}
		}

		return "NONE2";
	}

	public static int getPlantIDFromDataString(String dataString) {

		String[] l = dataString.split(":");
		return Integer.parseInt(l[0]);
	}

	public static int getSeedIDFromDataString(String dataString) {

		String[] l = dataString.split(":");
		return Integer.parseInt(l[0]);
	}

	/**
	 * Only plant-data is tidied; seed-data relies on the lookups skipping empty tokens.
	 */
	public static void fixSpacing() {
		String plantData = getPlantData();

		if (plantData.contains("  ")) {

			plantData = plantData.replace("  ", " ");

			setPlantData(plantData);
		}

	}

	public static String removeFirstChar(String s) {
		return s.substring(1);
	}

	public static int getPlantMaterialID(int drugID) {
		return Main.instance.getConfig().getInt("drugs." +drugID + ".plant-id");

	}

	/**
	 * Scans only holograms registered by this plugin and returns the first whose location equals
	 * loc exactly, or null.
	 */
	public static Hologram getSeedHologram(Location loc) {
		
		for(Hologram gram : HologramsAPI.getHolograms(Main.instance)) {
			if(gram.getLocation().equals(loc)) {
				return gram;
			}
		}
		return null;
	}

	/**
	 * Joins without a separator, so ["a","b"] gives "ab" and an empty list gives "".
	 */
	public static String convertListToString(List<String> l) {
		
		String s = "";
		
		for(String ss :l ) {
			s = s + ss;
		}
		return s;
	}
	
	/**
	 * Each drug's item takes the next free slot via addItem, so slot order follows drug numbers.
	 */
	public static void openSell(Player p) {
		Inventory i = Bukkit.createInventory(null, Main.instance.getConfig().getInt("shop.sell-size"), color(Main.instance.getConfig().getString("shop.sell-name")));
		
		for(int drugId = 1; drugId <= Main.getMax(); drugId ++) {
		
			
			List<String> lore = getDrugOutputLore(drugId);
			
			List<String> l = Main.instance.getConfig().getStringList("shop.sell-template");
			
			double price = Main.instance.getConfig().getDouble("drugs." + drugId + ".output-price");
			
			for(int index = 0; index < l.size(); index++) {
				
				String s = l.get(index);

				
				// A "%lore%" line is replaced in place by the drug's output lore; index-- makes
				// the loop revisit that position, so the inserted lore lines are also checked for
				// placeholders. Template ["%lore%","Price: %price%"] with lore ["A","B"] and price
				// 12.5 gives ["A","B","Price: 12.5"].
				if(s.equalsIgnoreCase("%lore%")) {
					l.remove(index);
					l.addAll(index, lore);
					index--;
				}
				// The price is appended as a double, so 10 shows as "10.0".
				if(s.contains("%price%")) {
					s = s.replace("%price%", price + "");
					l.remove(index);
					l.add(index, s);
				}	
			}
			
			ItemStack item = utils.createItem(getDrugOutputID(drugId), getDrugOutputName(drugId), l, 1);
			i.addItem(item);
			
		}
		p.openInventory(i);
	}
	
	/**
	 * Same template expansion as openSell, using buy-template, seed lore, seed-price and the seed
	 * item.
	 */
	public static void openBuy(Player p) {
		Inventory i = Bukkit.createInventory(null, Main.instance.getConfig().getInt("shop.buy-size"), color(Main.instance.getConfig().getString("shop.buy-name")));
		
		for(int drugId = 1; drugId <= Main.getMax(); drugId ++) {
		
			List<String> lore = getDrugSeedLore(drugId);
			
			List<String> l = Main.instance.getConfig().getStringList("shop.buy-template");
			
			double price = Main.instance.getConfig().getDouble("drugs." + drugId + ".seed-price");
			
			for(int index = 0; index < l.size(); index++) {
				
				String s = l.get(index);

				
				if(s.equalsIgnoreCase("%lore%")) {
					l.remove(index);
					l.addAll(index, lore);
					index--;
				}
				if(s.contains("%price%")) {
					s = s.replace("%price%", price + "");
					l.remove(index);
					l.add(index, s);
				}
			}
			
			ItemStack item = utils.createItem(getDrugSeedID(drugId), getDrugSeedName(drugId), l, 1);
			i.addItem(item);
			
		}
		p.openInventory(i);
	}
	
	/**
	 * A missing account gives 0 rather than an error.
	 */
	public static double getBalance(String name) {
		double balance = 0;
		
		try {
			balance = Economy.getMoneyExact(name).doubleValue();
		} catch (UserDoesNotExistException e) {
		}
		
		return balance;
	}
	
	/**
	 * Failures from the economy API are caught and dropped, so callers get no signal that nothing
	 * was added.
	 */
	public static void addMoney(String name, double money) {
		try {
			Economy.add(name, money);
		} catch (NoLoanPermittedException e) {
		} catch (UserDoesNotExistException e) {
		}
	}
	
	/**
	 * Converts with BigDecimal.valueOf before subtracting; a refused loan or a missing user leaves
	 * the balance unchanged with no signal.
	 */
	public static void removeMoney(String name, double money) {
		try {
			Economy.substract(name, BigDecimal.valueOf(money));
		} catch (NoLoanPermittedException e) {
		} catch (UserDoesNotExistException e) {
		}
	}
	
	/**
	 * Empty slots and items without a display name never match; both the material id and the
	 * colored name must agree.
	 */
	public static boolean hasItem(Inventory i, String itemName, int itemID) {
		
		for(ItemStack item : i.getContents()) {
			
			if(item == null || item.getType() == Material.AIR) {
				continue;
			}
			
			if(itemID ==  item.getType().getId()) {
				
				if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
					
					ItemMeta m = item.getItemMeta();
					String name = m.getDisplayName();
					
					if(color(name).equalsIgnoreCase(color(itemName))) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Removes one unit from the first matching stack, or removes that stack through
	 * Inventory.remove when only one is left, then returns so only one unit is taken per call.
	 */
	public static void removeItem(Inventory i, String itemName, int itemID) {
		
		for(ItemStack item : i.getContents()) {
			if(item == null || item.getType() == Material.AIR) {
				continue;
			}
			
			if(itemID ==  item.getType().getId()) {	
				
				if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
					
					ItemMeta m = item.getItemMeta();
					String name = m.getDisplayName();
					
					if(color(name).equalsIgnoreCase(color(itemName))) {
						
						int size = item.getAmount();
						
						if(size > 1) {
							item.setAmount(Math.subtractExact(size, 1));
						} else {
							i.remove(item);
						}
					
					return;
					}
				}
				
			}
		}
	}

}
