/*
 * Scans a world seed for regions where a witch hut lines up with a monument, lies within set angle
 * and distance of a point drawn from the seed's own random stream, and has suitable biomes around.
 * initialize fixes every threshold, falling back to the panel and then to constants, so
 * initializeResourceBundle, initializePluginGUI and initialize must run in that order before
 * checkSeed. checkSeed walks a square of 32-chunk regions and applies the numeric tests before any
 * biome lookup.
 */
package com.renvovan.seedfinder.plugin.docSeed;

import com.renvovan.seedfinder.BiomeGen;
import com.renvovan.seedfinder.Random;
import com.renvovan.seedfinder.SeedFinderLogger;
import com.renvovan.seedfinder.WorldGen;
import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;
import com.renvovan.seedfinder.plugin.ScannerContext;
import com.renvovan.seedfinder.plugin.SeedCandidate;
import com.renvovan.seedfinder.plugin.SeedScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public final class DocSeedScanner implements SeedScanner{
	private static final String CLASSNAME = DocSeedScanner.class.getName();
	private static final String RADIUSKEY = "radius";
	private static final String USELARGEBIOMEKEY = "useLargeBiome";
	private static final String DISTANCE_THRESHOLD_KEY = "distanceThreshold";
	private static final String MIN_DISTANCE_KEY = "minimumDistance";
	private static final String ANGLE_THRESHOLD_KEY = "angleThreshold";
	private static final String STRONGHOLD_DISTANCE_THRESHOLD_KEY = "strongholdDistanceThreshold";
	private static final String BIOME_CHECK_RADIUS_KEY = "biomeCheckRadius";
	private static final String MUSHROOM_BIOME_KEY = "mushroomBiome";
	private static final String MESA_BIOME_KEY = "mesaBiome";
	private static final String ICE_SPIKES_BIOME_KEY = "iceSpikesBiome";

	private static final int     RADIUSDEFAULT      = 64;
	private static final int     DISTANCE_THRESHOLD_DEFAULT = 4;
	private static final int     MIN_DISTANCE_DEFAULT = 3;
	private static final double  ANGLE_THRESHOLD_DEFAULT = 0.04;
	private static final double  STRONGHOLD_DISTANCE_THRESHOLD_DEFAULT = 2.5;
	private static final int     BIOME_CHECK_RADIUS_DEFAULT = 1000;
	private static final boolean MUSHROOM_BIOME_DEFAULT = true;
	private static final boolean MESA_BIOME_DEFAULT = true;
	private static final boolean ICE_SPIKES_BIOME_DEFAULT = false;

	/**
	 * Added to each region's seed base so hut and monument offsets come from two separate random
	 * sequences.
	 */
	private static final int WITCH_SEED_ADDEND = 14357617;
	private static final int MONUMENT_SEED_ADDEND = 10387313;

	private DocSeedPanel pluginPanel;
	private int bundleId;
	private SeedFinderLogger logger;
	private int radiusOfChunksToSearch;
	public boolean useLargeBiome;

	private int distanceThreshold;
	private int minDistance;
	private double angleThreshold;
	private double strongholdDistanceThreshold;
	private int biomeCheckRadius;
	private boolean mushroomCheck;
	private boolean mesaCheck;
	private boolean iceSpikesCheck;

	@Override
	public void initialize(ScannerContext context) {
		logger = context.getLogger();

		// The radius falls back to the constant when absent or unparsable; the other values use
		// the panel when absent and the constants only when the text fails to parse.
		try{
			String value = context.getProperty(RADIUSKEY);
			if(value != null){
				radiusOfChunksToSearch = Integer.parseInt(value);
			}else{
				radiusOfChunksToSearch = RADIUSDEFAULT;
			}
		}catch(NumberFormatException nfe){
			radiusOfChunksToSearch = RADIUSDEFAULT;
		}

		// Regions are 32 chunks wide and checkSeed divides by 32, so other values are replaced; 0
		// passes and searches only region 0,0, and a negative multiple leaves the loops empty.
		if((radiusOfChunksToSearch % 32) != 0){
			radiusOfChunksToSearch = RADIUSDEFAULT;
		}

		String value = context.getProperty(USELARGEBIOMEKEY);
		if(value != null){
			// Any text other than TRUE, in any case, means false.
			useLargeBiome = value.equalsIgnoreCase("TRUE");
		}else{
			useLargeBiome = pluginPanel.getUseLargeBiome();
		}

		try{
			value = context.getProperty(DISTANCE_THRESHOLD_KEY);
			if(value != null){
				distanceThreshold = Integer.parseInt(value);
			}else{
				distanceThreshold = pluginPanel.getDistanceThreshold();
			}
		}catch(NumberFormatException nfe){
			distanceThreshold = DISTANCE_THRESHOLD_DEFAULT;
		}

		try{
			value = context.getProperty(MIN_DISTANCE_KEY);
			if(value != null){
				minDistance = Integer.parseInt(value);
			}else{
				minDistance = pluginPanel.getMinDistanceThreshold();
			}
		}catch(NumberFormatException nfe){
			minDistance = MIN_DISTANCE_DEFAULT;
		}

		try{
			value = context.getProperty(ANGLE_THRESHOLD_KEY);
			if(value != null){
				angleThreshold = Double.parseDouble(value);
			}else{
				angleThreshold = pluginPanel.getStrongholdAngle();
			}
		}catch(NumberFormatException nfe){
			angleThreshold = ANGLE_THRESHOLD_DEFAULT;
		}

		try{
			value = context.getProperty(STRONGHOLD_DISTANCE_THRESHOLD_KEY);
			if(value != null){
				strongholdDistanceThreshold = Double.parseDouble(value);
			}else{
				strongholdDistanceThreshold = pluginPanel.getStrongholdDistance();
			}
		}catch(NumberFormatException nfe){
			strongholdDistanceThreshold = STRONGHOLD_DISTANCE_THRESHOLD_DEFAULT;
		}

		try{
			value = context.getProperty(BIOME_CHECK_RADIUS_KEY);
			if(value != null){
				biomeCheckRadius = Integer.parseInt(value);
			}else{
				biomeCheckRadius = pluginPanel.getBiomeCheckRadius();
			}
		}catch(NumberFormatException nfe){
			biomeCheckRadius = BIOME_CHECK_RADIUS_DEFAULT;
		}

		try{
			value = context.getProperty(MUSHROOM_BIOME_KEY);
			if(value != null){
				mushroomCheck = value.equalsIgnoreCase("TRUE");
			}else{
				mushroomCheck = pluginPanel.getMushroomBiome();
			}
		}catch(NumberFormatException nfe){
			mushroomCheck = MUSHROOM_BIOME_DEFAULT;
		}

		try{
			value = context.getProperty(MESA_BIOME_KEY);
			if(value != null){
				mesaCheck = value.equalsIgnoreCase("TRUE");
			}else{
				mesaCheck = pluginPanel.getMesaBiome();
			}
		}catch(NumberFormatException nfe){
			mesaCheck = MESA_BIOME_DEFAULT;
		}

		try{
			value = context.getProperty(ICE_SPIKES_BIOME_KEY);
			if(value != null){
				iceSpikesCheck = value.equalsIgnoreCase("TRUE");
			}else{
				iceSpikesCheck = pluginPanel.getIceSpikesBiome();
			}
		}catch(NumberFormatException nfe){
			iceSpikesCheck = ICE_SPIKES_BIOME_DEFAULT;
		}
	}

	@Override
	public List<SeedCandidate> checkSeed(long seed, ScannerContext context) {
		List<SeedCandidate> candidateList = new ArrayList<>();
		Random rnd = new Random();
		// Default 64 gives radius 2, so regions -2 to 2 on each axis, 25 in all.
		int radius = radiusOfChunksToSearch / 32;
		for(int x = -radius; x <= radius; x++) {
			long xfactor = seed + ( 341873128712L * x);
			regions:
			for(int z = -radius; z <= radius; z++) {
				long seedBase = xfactor + ( 132897987541L * z);
				rnd.setSeed(seedBase + WITCH_SEED_ADDEND);
				// Hut offset is 0 to 23 chunks; the monument offset averages two draws of 0 to 26,
				// so it stays in 0 to 26 and leans to the middle.
				int witchX = rnd.nextInt(24);
				int witchZ = rnd.nextInt(24);
				rnd.setSeed(seedBase + MONUMENT_SEED_ADDEND);
				int monumX = (rnd.nextInt(27) + rnd.nextInt(27)) / 2;
				int monumZ = (rnd.nextInt(27) + rnd.nextInt(27)) / 2;
				// Positive when the hut lies at the larger coordinate.
				int dx = witchX - monumX;
				int dz = witchZ - monumZ;
				int chunkX = (x << 5) + witchX;
				int chunkZ = (z << 5) + witchZ;

				// Reseeding with the world seed alone gives the same angle and distance for every
				// region, so all huts are measured against one point.
				rnd.setSeed(seed);
				double angle = rnd.nextDouble() * Math.PI * 2.0;

				double distance_hut = Math.sqrt(chunkX * chunkX + chunkZ * chunkZ);
				// In chunks, between 40 and 72, since nextDouble is in [0, 1).
				double distance_stronghold = 32.0 * (1.25 + rnd.nextDouble());
				if(Math.abs(distance_hut - distance_stronghold) < strongholdDistanceThreshold) {
					double witchHutAngle = Math.atan2(chunkZ, chunkX);
					// atan2 returns values in (-π, π]; shifting negatives by 2π matches the [0,
					// 2π) range of the drawn angle.
					if(witchHutAngle < 0.0) {
						witchHutAngle += Math.PI * 2.0;
					}
					// The angles wrap at 2π, so the gap is taken the short way round.
					double angleGap = Math.abs(angle - witchHutAngle);
					if(Math.min(angleGap, Math.PI * 2.0 - angleGap) < angleThreshold) {
						// Hut and monument must share a chunk column or row, with the gap along
						// the other axis between minDistance and distanceThreshold; with defaults
						// 3 and 4, hut offset 14 and monument 11 pass, while 11 and 14 give -3 and
						// fail.
						if(((dx == 0) && dz <= distanceThreshold && dz >= minDistance) ||
								((dz == 0) && dx <= distanceThreshold && dx >= minDistance)) {
							BiomeGen biomeIndexLayer = WorldGen.getBiomeIndexLayer(seed, useLargeBiome, "1.8");
							int[] biomeIds = biomeIndexLayer.generate((x << 9) | (witchX << 4), (z << 9) | (witchZ << 4), 24, 24);
							// Index 200 of the 24 by 24 sample must hold id 6 for the hut position
							// to count.
							if(biomeIds[200] == 6) {
								int monumentBlockX = (x << 9) | (monumX << 4);
								int monumentBlockZ = (z << 9) | (monumZ << 4);
								biomeIds = biomeIndexLayer.generate(monumentBlockX, monumentBlockZ, 24, 24);
								if(biomeIds[200] == 24) { //24 == deep ocean
									// A 59-wide window spans monumentBlockX-29 to monumentBlockX+29,
									// centred on the monument.
									biomeIds = biomeIndexLayer.generate(monumentBlockX - 29, monumentBlockZ - 29, 59, 59);
									// Only ids 0, 24, 7, 10 and 11 may appear anywhere in the 59
									// by 59 sample.
									for(int i = 0; i < biomeIds.length; i++) {
										if(biomeIds[i] != 0 && biomeIds[i] != 24 && biomeIds[i] != 7 && biomeIds[i] != 10 && biomeIds[i] != 11) { //0 == ocean, 7 == river
											// any land near the monument skips only this region
											continue regions;
										}
									}
									// Side is twice biomeCheckRadius, so the default 1000 samples
									// a 2000 by 2000 square, four million ids.
									biomeIds = biomeIndexLayer.generate(monumentBlockX - biomeCheckRadius, monumentBlockZ - biomeCheckRadius, biomeCheckRadius << 1, biomeCheckRadius << 1);
									boolean mushroom = false;
									boolean mesa = false;
									boolean spikes = false;
									for(int i = 0; i < biomeIds.length; i++) {
										if(biomeIds[i] == 14) { //14 == mushroom lands
											mushroom = true;
										} else if(biomeIds[i] == 37) { //37 = mesa
											mesa = true;
										} else if(biomeIds[i] == 140) {// 140 = ice spikes
											spikes = true;
										}
									}
									// Each enabled flag demands its biome somewhere in the square;
									// a disabled flag never rejects. This continue moves on to the
									// next region, since the inner loop has ended.
									if((!mesa && mesaCheck) || (!mushroom && mushroomCheck) || (!spikes && iceSpikesCheck)) {
										continue;
									}
									DocSeedCandidate candidate = new DocSeedCandidate(seed, x, z, witchX, witchZ, monumX, monumZ);
									candidateList.add(candidate);
									logger.log(Level.INFO, CLASSNAME, "checkSeed(long, ScannerContext)", "Candidate found :%0%1", new Object[]{System.lineSeparator(), candidate});
								}
							}
						}
					}
				}
			}
		}
		// Empty when no region passes; a seed yields at most one candidate per region.
		return candidateList;
	}

	@Override
	public PluginPanel initializePluginGUI(GUIGenerator generator) {
		// Stored so initialize can read panel values for absent properties; bundleId must already
		// be set by initializeResourceBundle.
		pluginPanel = new DocSeedPanel(generator,bundleId);
		return pluginPanel;
	}

	@Override
	public void initializeResourceBundle(ClassLoader loader){
		bundleId = Resources.addBundle(DocSeedPanel.BUNDLE_NAME, loader);
	}

}
