/*
 * Drives the plug-in end to end through text lines given to Console (join, op, cmd, give, place,
 * break, use, click, grow, tp, wait). Each test then checks what those lines left behind: printed
 * messages, inventory slots, balances, blocks, drops, holograms, and the seed and plant records in
 * Utils2 and data.yml. start() must run first. run() captures the output that each check searches.
 */
package com.talnovo.Drugs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.earth2me.essentials.api.Economy;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.talnovo.Drugs.Util.Utils2;
import com.talnovo.Drugs.Util.timeUtils;
import com.talnovo.Drugs.Util.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * One test per task of the plug-in, then the rules they rest on. The stand-in server loads the
 * plug-in once, in the working directory target/; each test keeps to its own players and blocks.
 */
class DrugsTest {
	static final File folder = new File("plugins/Drugs");
	static String dataAtStart;

	@BeforeAll
	static void start() throws Exception {
		// Deleting both files before Console.start() makes enable write the default config and an
		// empty data file; records from an earlier run would otherwise fail the dataAtStart check.
		new File(folder, "config.yml").delete();
		new File(folder, "data.yml").delete();
		Console.start();
		// Read at once, before any test plants a seed and adds a record to data.yml.
		dataAtStart = read(new File(folder, "data.yml"));
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs console lines and returns what they printed. */
	static String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, so each println reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for (String line : lines)
				Console.run(line);
		} finally {
			// Restored in finally, so a line that throws does not leave output captured for later
			// tests.
			System.setOut(console);
		}
		String text = printed.toString("UTF-8");
		console.print(text);
		return text;
	}

	static String message(String player, String key) {
		// Matches the "[name] text" form that CommandSender.sendMessage prints; message("j2",
		// "perm") gives "[j2] " and then the coloured perm text from the live config.
		return "[" + player + "] " + utils.color(Main.instance.getConfig().getString(key));
	}

	static ItemStack slot(String player, int slot) {
		// Reads the raw contents array, so an empty slot is null, as the buy test expects of slot
		// 1.
		return Bukkit.getPlayerExact(player).getInventory().getContents()[slot];
	}

	static double balance(String player) throws Exception {
		// getMoneyExact throws for a name with no account, so ask only about joined players.
		return Economy.getMoneyExact(player).doubleValue();
	}

	static Block block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z);
	}

	static Hologram hologramOver(int x, int y, int z) {
		// Looks half a block in and two and a half above: block 70,64,70 gives 70.5,66.5,70.5, the
		// location in the planting test's string.
		return Utils2.getSeedHologram(new Location(Bukkit.getWorld("world"), x + 0.5, y + 2.5, z + 0.5));
	}

	static ItemStack dropAt(int x, int y, int z) {
		Location at = new Location(Bukkit.getWorld("world"), x, y, z);
		// Matches by exact Location equality, so the caller passes the spot itself, one above the
		// broken block; get() throws when nothing lies there.
		return Bukkit.getWorld("world").drops.entrySet().stream().filter(e -> e.getValue().equals(at)).findFirst().get()
				.getKey();
	}

	static void giveOutput(String player, int drug, int amount) {
		Bukkit.getPlayerExact(player).getInventory().addItem(utils.createItem(utils.getDrugOutputID(drug),
				utils.getDrugOutputName(drug), utils.getDrugOutputLore(drug), amount));
	}

	@Test
	void enableWritesConfigAndDataAndRegistersCommands() throws Exception {
		// The written config must equal the copy under classes/ byte for byte.
		assertEquals(read(new File("classes/config.yml")), read(new File(folder, "config.yml")));
		assertEquals("seed-data: []\nplant-data: []\n", dataAtStart);
		// dispatchCommand returns false for a command that no plug-in registered, so true shows
		// that drugs is registered and that its executor accepted the line.
		assertTrue(Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "drugs"));
	}

	@Test
	void drugsCommandNeedsThePermission() throws Exception {
		// A new player is not op and so has no permission; after op, the bare command answers with
		// the usage message.
		assertTrue(run("join j2", "cmd j2 drugs").contains(message("j2", "perm")));
		assertTrue(run("op j2", "cmd j2 drugs").contains(message("j2", "usage")));
	}

	@Test
	void reloadRereadsConfig() throws Exception {
		File config = new File(folder, "config.yml");
		String text = read(config);
		try {
			// The default config must hold this exact text, or replace changes nothing and the
			// test fails.
			Files.write(config.toPath(), text.replace("The config is reloaded.", "Read again.").getBytes("UTF-8"));
			assertTrue(run("cmd console drugs reload").contains("[console] " + utils.color("&aRead again.")));
		} finally {
			// Restores the file and reloads it, so later message() calls read the original texts.
			Files.write(config.toPath(), text.getBytes("UTF-8"));
			Main.instance.reloadConfig();
		}
	}

	@Test
	void giveHandsOutSeeds() throws Exception {
		// The arguments are player, drug id and amount: three Coca seeds land in slot 0.
		run("join j4", "cmd console drugs give j4 2 3");
		ItemStack seeds = slot("j4", 0);
		assertEquals(Material.SEEDS, seeds.getType());
		assertEquals(3, seeds.getAmount());
		assertEquals(utils.color("&fCoca Seed"), seeds.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList(utils.color("&7Plant it and wait.")), seeds.getItemMeta().getLore());
	}

	@Test
	void buyMenuChargesThePriceForASeed() throws Exception {
		// j5 starts with 150; the seed costs 100.0, so one buy leaves 50.0, and the next buy is
		// refused with no charge and no second seed.
		run("join j5 150", "cmd j5 buydrugs");
		Player p = Bukkit.getPlayerExact("j5");
		assertEquals(utils.color("&2Buy seeds"), p.openMenu.getName());
		assertEquals(Arrays.asList(utils.color("&7Plant it and wait."), utils.color("&7Price: &a$100.0")),
				p.openMenu.getContents()[0].getItemMeta().getLore());

		assertTrue(run("click j5 0").contains("[j5] " + utils.color("&aYou bought &aWeed Seed &afor $100.0.")));
		assertEquals(50.0, balance("j5"));
		assertEquals(utils.color("&aWeed Seed"), slot("j5", 0).getItemMeta().getDisplayName());

		assertTrue(run("click j5 0").contains(message("j5", "no-money")));
		assertEquals(50.0, balance("j5"));
		assertNull(slot("j5", 1));
	}

	@Test
	void sellMenuTakesOneOutputAndPays() throws Exception {
		run("join j6");
		giveOutput("j6", 1, 2);
		run("cmd j6 selldrugs");
		assertEquals(utils.color("&2Sell drugs"), Bukkit.getPlayerExact("j6").openMenu.getName());

		// j6 starts at 0, so selling one Weed at 50.0 gives exactly 50.0, and the stack of two
		// drops to one.
		assertTrue(run("click j6 0").contains("[j6] " + utils.color("&aYou sold &aWeed &afor $50.0.")));
		assertEquals(50.0, balance("j6"));
		assertEquals(1, slot("j6", 0).getAmount());

		assertTrue(run("click j6 1").contains(message("j6", "no-drug")));
		assertEquals(50.0, balance("j6"));
	}

	@Test
	void plantingRecordsTheSeedWithAHologram() throws Exception {
		run("join j7", "cmd console drugs give j7 1 2", "place j7 70 64 70");
		// A seed record reads drug:seconds left:world,x,y,z; 60 shows as 1m 0s left.
		assertTrue(Utils2.getSeedList().contains("1:60:world,70.0,64.0,70.0"));
		assertTrue(read(new File(folder, "data.yml")).contains("1:60:world,70.0,64.0,70.0"));
		assertEquals("world 70.5 66.5 70.5 [" + utils.color("&aWeed Seed") + ", " + utils.color("&71m 0s left") + "]",
				hologramOver(70, 64, 70).toString());
		assertEquals(1, slot("j7", 0).getAmount());

		// A second seed on the same spot is refused: the stack stays at one, and only one record
		// ends in that location.
		assertTrue(run("place j7 70 64 70").contains(message("j7", "already")));
		assertEquals(1, slot("j7", 0).getAmount());
		assertEquals(1, Utils2.getSeedList().stream().filter(s -> s.endsWith("world,70.0,64.0,70.0")).count());
	}

	@Test
	void seedCountsDownThenBecomesARipePlant() throws Exception {
		// wait counts seconds: after 31 of 60, the block is at data 4 and 29 seconds are left.
		run("join j8", "cmd console drugs give j8 1 1", "place j8 80 64 80", "wait 31");
		assertEquals(4, block(80, 64, 80).getData());
		assertTrue(hologramOver(80, 64, 80).toString().contains(utils.color("&70m 29s left")));

		// At 61 seconds the seed record gives way to a plant record with no time, and the crop is
		// ripe at data 7.
		run("wait 30");
		assertEquals(Material.CROPS, block(80, 64, 80).getType());
		assertEquals(7, block(80, 64, 80).getData());
		assertTrue(Utils2.getPlantList().contains("1:world,80.0,64.0,80.0"));
		assertFalse(Utils2.isValidSeed(block(80, 64, 80).getLocation()));
		assertTrue(hologramOver(80, 64, 80).toString().endsWith(
				"[" + utils.color("&aWeed Plant") + ", " + utils.color("&aReady to harvest") + "]"));
	}

	@Test
	void harvestingDropsTheOutputAndRemovesThePlant() throws Exception {
		run("join j9", "cmd console drugs give j9 2 1", "place j9 90 64 90", "wait 122");
		assertTrue(Utils2.isValidPlant(block(90, 64, 90).getLocation()));

		run("break j9 90 64 90");
		assertEquals(Material.AIR, block(90, 64, 90).getType());
		assertFalse(Utils2.isValidPlant(block(90, 64, 90).getLocation()));
		// The output lies one block above the plant: two SUGAR for drug 2.
		ItemStack drop = dropAt(90, 65, 90);
		assertEquals(Material.SUGAR, drop.getType());
		assertEquals(2, drop.getAmount());

		// The hologram outlives the break until one more second passes.
		assertTrue(hologramOver(90, 64, 90) != null);
		run("wait 1");
		assertNull(hologramOver(90, 64, 90));
	}

	@Test
	void breakingASeedGivesItBack() throws Exception {
		run("join j10", "cmd console drugs give j10 1 1", "place j10 100 64 100");
		assertTrue(run("break j10 100 64 100").contains(message("j10", "break-seed")));
		assertEquals(Material.AIR, block(100, 64, 100).getType());
		assertFalse(Utils2.isValidSeed(block(100, 64, 100).getLocation()));
		assertEquals(utils.color("&aWeed Seed"), dropAt(100, 65, 100).getItemMeta().getDisplayName());
	}

	@Test
	void naturalGrowthOnlyOnRecordedSeeds() throws Exception {
		// Plain seeds (id 295) at 111 make a crop with no record, so its growth is cancelled; the
		// recorded seed at 110 grows from 0 to 1.
		run("join j11", "cmd console drugs give j11 1 1", "place j11 110 64 110", "give j11 295",
				"place j11 111 64 111");
		assertEquals(Material.CROPS, block(111, 64, 111).getType());
		assertTrue(run("grow 111 64 111").contains("(BlockGrowEvent cancelled)"));
		assertEquals(0, block(111, 64, 111).getData());
		run("grow 110 64 110");
		assertEquals(1, block(110, 64, 110).getData());
	}

	@Test
	void boneMealIsRefusedOnASeed() throws Exception {
		// Item 351 with data 15 is bone meal.
		run("join j12", "cmd console drugs give j12 1 1", "place j12 120 64 120", "give j12 351 1 15");
		String printed = run("use j12 120 64 120");
		assertTrue(printed.contains(message("j12", "bone")));
		assertTrue(printed.contains("(PlayerInteractEvent cancelled)"));
	}

	@Test
	void usingAnOutputRunsItsCommands() throws Exception {
		run("join j13");
		giveOutput("j13", 2, 2);
		// No plug-in owns effect, so dispatchCommand prints the line as run by the console.
		assertTrue(run("use j13").contains("(console runs /effect j13 1 30)"));
		assertEquals(1, slot("j13", 0).getAmount());
		run("use j13");
		// The last use leaves an air stack rather than null, so getType() can be read.
		assertEquals(Material.AIR, slot("j13", 0).getType());
	}

	@Test
	void hologramsHideFromFarPlayers() throws Exception {
		// Each tp is followed by wait 1, because visibility changes only after time passes.
		run("join j14", "cmd console drugs give j14 1 1", "tp j14 140 64 140", "place j14 140 64 140", "wait 1");
		Player p = Bukkit.getPlayerExact("j14");
		assertTrue(hologramOver(140, 64, 140).getVisibilityManager().isVisibleTo(p));
		// At z 170 the player is 30 blocks from the seed block and hidden; at z 150, 10 blocks
		// off, the hologram shows again.
		run("tp j14 140 64 170", "wait 1");
		assertFalse(hologramOver(140, 64, 140).getVisibilityManager().isVisibleTo(p));
		run("tp j14 140 64 150", "wait 1");
		assertTrue(hologramOver(140, 64, 140).getVisibilityManager().isVisibleTo(p));
	}

	@Test
	void namesMatchDrugsByColourAndIgnoringCase() {
		// Names match ignoring case; an uncoloured name, or an output lookup given a seed name,
		// gives 0.
		assertEquals(1, utils.getDrugIDFromSeedName("&AWEED seed"));
		assertEquals(2, utils.getDrugIDFromOutPutName(utils.color("&fCocaine")));
		assertEquals(0, utils.getDrugIDFromSeedName("Weed Seed"));
		assertEquals(0, utils.getOutputIDFromName("&aWeed Seed"));
		assertFalse(utils.isSeed("&aWeed"));
	}

	@Test
	void anOutputNeedsItsNameAndType() throws Exception {
		run("join j16");
		// Drug 1's lore and the name &aWeed, on SUGAR (drug 2's output type in the harvest test),
		// must not count as an output.
		Bukkit.getPlayerExact("j16").getInventory().addItem(
				utils.createItem(Material.SUGAR.getId(), "&aWeed", utils.getDrugOutputLore(1), 1));
		assertFalse(utils.isOutPutItem(slot("j16", 0)));
		assertFalse(run("use j16").contains("runs /effect"));
		run("cmd j16 selldrugs");
		assertTrue(run("click j16 0").contains(message("j16", "no-drug")));
		assertEquals(1, slot("j16", 0).getAmount());
	}

	@Test
	void timeSplitsIntoMinutesAndSeconds() {
		// 3725 seconds is 1 h 2 min 5 s; each unit gives only its own part, not the total in that
		// unit.
		int time = (int) TimeUnit.HOURS.toSeconds(1) + 125;
		assertEquals(2, timeUtils.getTime(time, TimeUnit.MINUTES));
		assertEquals(5, timeUtils.getTime(time, TimeUnit.SECONDS));
		assertEquals(1, timeUtils.getTime(time, TimeUnit.HOURS));
		// The largest unit that fits: 59 is Seconds, 60 is Minutes, 86400 is Days.
		assertEquals("Seconds", timeUtils.getTimeUnit(59));
		assertEquals("Minutes", timeUtils.getTimeUnit(60));
		assertEquals("Days", timeUtils.getTimeUnit(86400));
	}
}
