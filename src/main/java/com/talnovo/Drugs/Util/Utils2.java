/*
 * Tracks planted seeds and grown plants as colon-separated strings in the plugin data file: a seed
 * is "id:secondsLeft:location" under "seed-data" and a plant is "id:location" under "plant-data".
 * createSeed stores a seed, takes one item from the player's hand and places a two-line hologram
 * above the block. Each updateSeedTime call counts every seed down by one second, sets crops to
 * MEDIUM at half time and turns a seed into a plant through growSeed at zero. updateHolograms maps
 * each hologram back to its block to refresh or delete it. The setters save the file at once, and
 * drug names, ids and commands come from the config under "drugs.<id>".
 */
package com.talnovo.Drugs.Util;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.talnovo.Drugs.Main;
import com.talnovo.Drugs.Other.files;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.material.MaterialData;

public class Utils2 {

    public static List<String> getSeedList() {
        return files.d.getStringList("seed-data");
    }
    public static List<String> getPlantList() {
        return files.d.getStringList("plant-data");
    }
    /**
     * The whole list is replaced and written to disk, so callers read the list, edit it and pass
     * it back here.
     */
    public static void setSeedData(List<String> seedData) {
        files.d.set("seed-data", seedData);
        files.save();
    }
    public static void setPlantData(List<String> plantData) {
        files.d.set("plant-data", plantData);
        files.save();
    }
    /**
     * Returns the first record whose third field parses to a location equal to the given one, or
     * the literal "NONE" when no record matches.
     */
    public static String getDrugSeedStringFromLocation(Location location) {
        List<String> seedList = getSeedList();
        for(String s : seedList) {
            String locationString = s.split(":")[2];
            if(utils.convertLocation(locationString) != null) {
                if(utils.convertLocation(locationString).equals(location)) {
                    return s;
                }
            }
        }
        return "NONE";
    }
    // HOLOGRAMS
    public static void updateHolograms() {
        // A hologram's block is found by undoing the offset used in createSeed, e.g. a hologram at
        // (10.5, 66.5, 20.5) checks the block at (10, 64, 20).
        Collection<Hologram> grams = HologramsAPI.getHolograms(Main.instance);
        for(Hologram gram : grams) {
            Location gramLocation = gram.getLocation();
            Location possibleLocation = gramLocation.clone().subtract(0.5, 2.5, 0.5);
            // A hologram over an air block is deleted. Over any other block it is rewritten only
            // while a seed record exists there with at least one second left, so plant holograms
            // keep their text.
            if(possibleLocation.getBlock() != null && possibleLocation.getBlock().getType() != Material.AIR) {
                if(isValidSeed(possibleLocation)) {
                    String seedString = getDrugSeedStringFromLocation(possibleLocation);
                    if(seedString != null && !seedString.equals("")) {
                        String[] seedData = seedString.split(":");
                        int drugID = Integer.parseInt(seedData[0]);
                        int time = Integer.parseInt(seedData[1]);
                        if(time >= 1) {
                            gram.clearLines();
                            gram.insertTextLine(0, utils.color(Main.instance.getConfig().getString("holograms.seed-top").replace("%seedName%", getDrugSeedName(drugID))));
                            // getTime splits the total into days, hours, minutes and seconds, so
                            // 125 seconds shows as 2 mins and 5 secs. Whole hours are not part of
                            // %mins%.
                            int minutes = timeUtils.getTime(time, timeUtils.times.MINUTES);
                            int seconds = timeUtils.getTime(time, timeUtils.times.SECONDS);
                            gram.insertTextLine(1, utils.color(Main.instance.getConfig().getString("holograms.seed-bottom").replace("%mins%", minutes+"").replace("%secs%", seconds+"")));
                        }
                    }
                }
            }else{
                gram.delete();
            }
        }
    }
    public static void createSeed(Location location, int seedID, Player p) {
        int time = utils.getGrowTime(seedID); // Time in Seconds
        // The record keeps the id, the seconds still to grow and the serialized block location, in
        // that order.
        String seedString = seedID+":"+time+":"+utils.convertLocationString(location);
        List<String> seedData = getSeedList();
        seedData.add(seedString);
        setSeedData(seedData);
        // Add Hologram Above Seed
        Location gramLocation = location.clone().add(0.5, 2.5, 0.5);
        Hologram gram = HologramsAPI.createHologram(Main.instance, gramLocation);
        gram.insertTextLine(0, utils.color(Main.instance.getConfig().getString("holograms.seed-top").replace("%seedName%", getDrugSeedName(seedID))));
        int minutes = timeUtils.getTime(time, timeUtils.times.MINUTES);
        int seconds = timeUtils.getTime(time, timeUtils.times.SECONDS);
        gram.insertTextLine(1, utils.color(Main.instance.getConfig().getString("holograms.seed-bottom").replace("%mins%", minutes+"").replace("%secs%", seconds+"")));

        // One item is taken from the stack in hand. A stack of exactly one is replaced with air.
        ItemStack item = p.getItemInHand();
        if(item.getAmount() > 1) {
            item.setAmount(p.getItemInHand().getAmount()-1);
            p.setItemInHand(item);
        }else if(item.getAmount() == 1) {
            p.setItemInHand(new ItemStack(Material.AIR));
        }
    }

    /**
     * Matches by exact Location equality, so callers must pass the seed location plus the hologram
     * offset. Returns null when nothing matches.
     */
    public static Hologram getSeedHologram(Location loc) {
        Collection<Hologram> grams = HologramsAPI.getHolograms(Main.instance);
        for(Hologram gram : grams) {
            if(gram.getLocation().equals(loc)) {
                return gram;
            }
        }
        return null;
    }
    /**
     * Parses the id and location from a seed record, adds a plant record, and swaps the block for
     * the material that utils.getPlantMaterialID gives for that id. The location string must parse
     * to a non-null location.
     */
    public static void growSeed(String seedString) {
        List<String> plantData = getPlantList();
        // Plants Location
        int id = Integer.parseInt(seedString.split(":")[0]);
        String locationString = seedString.split(":")[2];
        Location loc = utils.convertLocation(locationString);
        // Plant Data String
        String plantString = id+":"+locationString;
        plantData.add(plantString);
        // Grow the Plant
        loc.getBlock().setType(Material.getMaterial(utils.getPlantMaterialID(id)));
        loc.getBlock().getState().setData(new MaterialData(Material.CROPS));
        Block b = loc.getBlock();
        // Only a CROPS block is set to RIPE. Other plant materials keep their default data.
        if(b.getType().equals(Material.CROPS)) {
            Crops c = new Crops(CropState.RIPE);
            BlockState bs = b.getState();
            bs.setData(c);
            bs.update();
        }
        // Set the Plant Data
        setPlantData(plantData);
    }
    /**
     * Walks the list backwards. Each updated record is appended at the end, past the current
     * index, so every record is counted down once per call, e.g. "3:10:loc" becomes "3:9:loc".
     */
    public static void updateSeedTime() {
        List<String> seedList = getSeedList();
        for(int i = seedList.size()-1; i >= 0; i--) {
            // Seed Data
            String data = seedList.get(i);
            String[] l = data.split(":");
            int id = Integer.parseInt(l[0]);
            int time = Integer.parseInt(l[1]);
            String loc = l[2];
            String oldString = id+":"+time+":"+loc;
            // subtractExact throws ArithmeticException instead of wrapping if the time overflows.
            String newString = id+":"+Math.subtractExact(time, 1)+":"+loc;
            int newTime = Math.subtractExact(time, 1);
            Location cropLocation = utils.convertLocation(loc);
            Location hologramLocation = cropLocation.clone().add(.5, 2.5, 0.5);
            // Check if Time is 0
            if(time > 0) {
                seedList.remove(oldString);
                seedList.add(newString);
                if(cropLocation != null) {
                    int origTime = utils.getGrowTime(id);
                    // Integer division sets the half-way point. With a grow time of 60 the crop
                    // turns MEDIUM once 30 seconds or fewer remain, and a grow time of 61 also
                    // gives 30.
                    if(origTime/2 >= newTime) {
                        Block b = cropLocation.getBlock();
                        if(b.getType().equals(Material.CROPS)) {
                            Crops c = new Crops(CropState.MEDIUM);
                            BlockState bs = b.getState();
                            bs.setData(c);
                            bs.update();
                        }
                    }
                }
            }else{
                seedList.remove(oldString);
                // Plant it and update the Hologram
                growSeed(oldString);
                // getSeedHologram returns null when no hologram sits at the offset, and the
                // NullPointerException is caught. The seed still becomes a plant, just without
                // hologram text.
                try {
                    getSeedHologram(hologramLocation).clearLines();
                    getSeedHologram(hologramLocation).insertTextLine(0, utils.color(Main.instance.getConfig().getString("holograms.plant-top").replace("%plantName%", getDrugPlantName(id))));
                    getSeedHologram(hologramLocation).insertTextLine(1, utils.color(Main.instance.getConfig().getString("holograms.plant-bottom")));
                }catch(NullPointerException E) {}
            }
        }
        // Seed data is saved once after the loop. Plant data was already saved by each growSeed
        // call.
        setSeedData(seedList);
    }
    /**
     * The match is rebuilt from the parsed numbers. It equals the stored string only when that
     * string is in the plain form that createSeed writes.
     */
    public static String getSeedDataString(Location location) {
        for(String s : getSeedList()) {
            String[] l = s.split(":");
            String stringLocation = l[2];
            if(utils.convertLocation(stringLocation) != null) {
                if(utils.convertLocation(stringLocation).equals(location)) {
                    int seedID = Integer.parseInt(l[0]);
                    int time = Integer.parseInt(l[1]);
                    return seedID + ":" + time + ":" + stringLocation;
                }
            }
        }
        return null;
    }
    public static String getPlantDataString(Location location) {
        for(String s : getPlantList()) {
            String[] l = s.split(":");
            String stringLocation = l[1];
            if(utils.convertLocation(stringLocation) != null) {
                if(utils.convertLocation(stringLocation).equals(location)) {
                    int seedID = Integer.parseInt(l[0]);
                    return seedID + ":" + stringLocation;
                }
            }
        }
        return null;
    }



    /**
     * When no seed matches, the lookup gives null, nothing is removed and the list is still saved.
     */
    public static void removeSeed(Location location) {
        List<String> list = getSeedList();
        list.remove(getSeedDataString(location));
        setSeedData(list);
    }
    /**
     * Plant records keep the location in the second field, so the lookup parses field 1 rather
     * than field 2.
     */
    public static void removePlant(Location location) {
        List<String> list = getPlantList();
        list.remove(getPlantDataString(location));
        setPlantData(list);
    }
    /**
     * Returns true when any seed record's location equals the given one. Records whose location
     * does not parse are skipped.
     */
    public static boolean isValidSeed(Location location) {
        for(String s : getSeedList()) {
            String[] l = s.split(":");
            String stringLocation = l[2];
            if(utils.convertLocation(stringLocation) != null) {
                if(utils.convertLocation(stringLocation).equals(location)) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isValidPlant(Location location) {
        for(String s : getPlantList()) {
            String[] l = s.split(":");
            String stringLocation = l[1];
            if(utils.convertLocation(stringLocation) != null) {
                if(utils.convertLocation(stringLocation).equals(location)) {
                    return true;
                }
            }
        }
        return false;
    }

    // DRUG DATA
    public static String getDrugSeedName(int id) {
        return Main.instance.getConfig().getString("drugs."+id+".seed-name");
    }
    public static String getDrugPlantName(int id) {
        return Main.instance.getConfig().getString("drugs."+id+".plant-name");
    }
    public static String getDrugOutputName(int id) {
        return Main.instance.getConfig().getString("drugs."+id+".output-name");
    }
    public static int getDrugOutputID(int id) {
        return Main.instance.getConfig().getInt("drugs."+id+".output-id");
    }
    public static int getDrugSeedID(int id) {
        return Main.instance.getConfig().getInt("drugs."+id+".seed-id");
    }
    public static int getDrugOutputAmount(int id) {
        return Main.instance.getConfig().getInt("drugs."+id+".output-amount");
    }
    public static List<String> getDrugOutputLore(int id) {
        return Main.instance.getConfig().getStringList("drugs."+id+".output-lore");
    }
    /**
     * Each configured command runs as the console with %player% replaced by the player's name.
     */
    public static void runOutputCommands(int id, Player player) {
        List<String> commands = Main.instance.getConfig().getStringList("drugs."+id+".output-commands");
        for(String s : commands) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", player.getName()));
        }
    }
    /**
     * Scans ids from 1 to Main.getMax() and compares the colour-translated names
     * case-insensitively. Returns 0 when no name matches, since real ids start at 1.
     */
    public static int getDrugIDFromSeedName(String seedName) {
        for(int a = 1; a <= Main.getMax(); a++) {
            String sn = Main.instance.getConfig().getString("drugs."+a+".seed-name");
            if(utils.color(sn).equalsIgnoreCase(utils.color(seedName))) {
                return a;
            }
        }
        return 0;
    }
    public static int getDrugIDFromPlantName(String plantName) {
        for(int a = 1; a <= Main.getMax(); a++) {
            String sn = Main.instance.getConfig().getString("drugs."+a+".plant-name");
            if(utils.color(sn).equalsIgnoreCase(utils.color(plantName))) {
                return a;
            }
        }
        return 0;
    }
    public static int getDrugIDFromOutPutName(String outName) {
        for(int a = 1; a <= Main.getMax(); a++) {
            String sn = Main.instance.getConfig().getString("drugs."+a+".output-name");
            if(utils.color(sn).equalsIgnoreCase(utils.color(outName))) {
                return a;
            }
        }
        return 0;
    }
}
