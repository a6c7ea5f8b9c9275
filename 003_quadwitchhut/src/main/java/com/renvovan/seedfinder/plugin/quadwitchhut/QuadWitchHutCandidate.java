/*
 * Holds one seed's group of four structures at the corners of a square, with each per-corner array
 * indexed by the position constants. The constructor keeps the caller's region, chunk-offset and
 * orientation arrays and derives block coordinates from them. The center, best-position, distance,
 * biome and spawning-area fields are not assigned here. toString reads structureType and
 * witchSpawningArea, so both arrays must be set before it is called. The numeric type and
 * orientation codes it renders are looked up in TYPESTRING and ORIENTATIONSTRING.
 */
package com.renvovan.seedfinder.plugin.quadwitchhut;

import com.renvovan.seedfinder.plugin.SeedCandidate;

public class QuadWitchHutCandidate extends SeedCandidate {
	// hut position
	public static final int TOPRIGHT = 0;
	public static final int BOTTOMRIGHT = 1;
	public static final int BOTTOMLEFT = 2;
	public static final int TOPLEFT = 3;
	// type
	public static final int HUT = 0;
	public static final int DESERTTEMPLE = 1;
	public static final int JUNGLETEMPLE = 2;
	// Biome IDs
	public static final int DESERTBIOMEID = 2;
	public static final int SWAMPLANDBIOMEID = 6;
	public static final int DESERTHILLSBIOMEID = 17;
	public static final int JUNGLEBIOMEID = 21;
	public static final int JUNGLEHILLSBIOMEID = 22;
	// orientations
	public static final int NORTHSOUTHORIENTATION = 0;
	public static final int EASTWESTORIENTATION = 1;
	public static final String[] ORIENTATIONSTRING = { "N-S Orientation", "E-W Orientation" };
	public static final String[] TYPESTRING = { "Witch Hut", "Desert Temple", "Jungle Temple" };

	/** the seed of this candidate */
	protected long seed;
	/** positions of huts canonically encoded from hut generation */
	protected int[] xpos;
	protected int[] zpos;
	/**
	 * Offset of the structure within its region, scaled by 16 in the constructor; it must stay
	 * within 0 to 31 so the shifted value fits in the low nine bits that the OR leaves free.
	 */
	protected int[] xrand;
	protected int[] zrand;
	/**
	 * One orientation code per corner, read as an index into ORIENTATIONSTRING by toString, so
	 * values outside 0 and 1 make it throw.
	 */
	protected int[] structureOrientations;
	/** best regional placement within square of four huts and their respective
	 * distance from that center */
	protected int xcenter;
	protected int zcenter;
	protected int xspawn;
	protected int zspawn;
	protected double[] distanceToCenter;
	protected double maxDistanceToCenter;

	/**
	 * Rendered by toString as the best position, next to maxDistanceToBest.
	 */
	protected int xbest;
	protected int zbest;
	protected double[] distanceToBest;
	protected double maxDistanceToBest;

	/** best spawning area with base hut counts fixed attached as well */
	protected int[] biomeIds;
	protected int[][] biomeInts;
	/**
	 * Per-corner type code (HUT, DESERTTEMPLE or JUNGLETEMPLE); if it is still null when toString
	 * runs, the call fails.
	 */
	protected int[] structureType;
	protected int hutCount;
	/**
	 * Per-corner area printed by toString; totalWitchSpawningArea is printed separately and is not
	 * summed here.
	 */
	protected int[] witchSpawningArea;
	protected int totalWitchSpawningArea;

	public QuadWitchHutCandidate( long seed, int[] x, int[] z, int[] xrand, int[] zrand,
			int[] structureOrientations )
	{
		super( seed );
		// Kept in this field as well as passed to the superclass, because toString reads it from
		// here.
		this.seed = seed;

		/* positional data of the huts */
		this.xrand = xrand;
		// The arrays are stored by reference, so later changes the caller makes to them show
		// through this candidate.
		this.zrand = zrand;
		this.structureOrientations = structureOrientations;

		/* block positions of the huts: region offset combined with chunk offset */
		xpos = new int[4];
		zpos = new int[4];
		// Region coordinate times 512 combined with offset times 16; e.g. x=2, xrand=5 gives 1024
		// | 80 = 1104, and x=-1 gives -512 | 80 = -432, because the low nine bits of a shifted
		// region value are zero.
		xpos[TOPRIGHT] = x[TOPRIGHT] << 9 | ( xrand[TOPRIGHT] << 4 );
		zpos[TOPRIGHT] = z[TOPRIGHT] << 9 | ( zrand[TOPRIGHT] << 4 );
		xpos[BOTTOMRIGHT] = x[BOTTOMRIGHT] << 9 | ( xrand[BOTTOMRIGHT] << 4 );
		zpos[BOTTOMRIGHT] = z[BOTTOMRIGHT] << 9 | ( zrand[BOTTOMRIGHT] << 4 );
		xpos[BOTTOMLEFT] = x[BOTTOMLEFT] << 9 | ( xrand[BOTTOMLEFT] << 4 );
		zpos[BOTTOMLEFT] = z[BOTTOMLEFT] << 9 | ( zrand[BOTTOMLEFT] << 4 );
		xpos[TOPLEFT] = x[TOPLEFT] << 9 | ( xrand[TOPLEFT] << 4 );
		zpos[TOPLEFT] = z[TOPLEFT] << 9 | ( zrand[TOPLEFT] << 4 );
	}

	@Override
	public String toString() {
		// Same output as toString(String) with no prefix on any line.
		return toString( "" );
	}

	/**
	 * Each line begins with indent, so the block can be nested inside a longer listing by passing
	 * tabs.
	 */
	public String toString( String indent ) {
		StringBuilder sb = new StringBuilder();
		sb.append( indent ).append( "QuadWitchCandidate { " ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tseed : " ).append( seed )
				.append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tcenter (x, z) : (" ).append( xcenter ).append( ", " )
				.append( zcenter )
				.append( ")," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tmaximum distance from Center : " )
				.append( String.format( "%.2f", maxDistanceToCenter ) ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\tbest position (x, z) : (" ).append( xbest ).append( ", " )
				.append( zbest ).append( ")," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tmaximum distance from best position : " )
				.append( String.format( "%.2f", maxDistanceToBest ) ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\tnumber of huts : " )
				.append( hutCount ).append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\testimated total spawning area : " )
				.append( totalWitchSpawningArea ).append( "," )
				.append( System.lineSeparator() );
		// An out-of-range type code throws ArrayIndexOutOfBoundsException here rather than
		// printing a placeholder.
		sb.append( indent ).append( "\tTop Right : { type : " )
				.append( TYPESTRING[structureType[TOPRIGHT]] ).append( "," ).append( System.lineSeparator() );
		// Block coordinates from xpos and zpos, not the raw region numbers passed to the
		// constructor.
		sb.append( indent ).append( "\t\tcoord (x,z) : (" ).append( xpos[TOPRIGHT] ).append( "," )
				.append( zpos[TOPRIGHT] )
				.append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tspawning area : " ).append( witchSpawningArea[TOPRIGHT] )
				.append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\torientation : " )
				.append( ORIENTATIONSTRING[structureOrientations[TOPRIGHT]] ).append( ")" )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t}, " ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tBottom Right : { type : " )
				.append( TYPESTRING[structureType[BOTTOMRIGHT]] ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tcoord (x,z) : (" ).append( xpos[BOTTOMRIGHT] ).append( "," )
				.append( zpos[BOTTOMRIGHT] ).append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tspawning area : " ).append( witchSpawningArea[BOTTOMRIGHT] )
				.append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\torientation : " )
				.append( ORIENTATIONSTRING[structureOrientations[BOTTOMRIGHT]] ).append( ")," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t}, " ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tBottom Left : { type : " )
				.append( TYPESTRING[structureType[BOTTOMLEFT]] ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tcoord (x,z) : (" ).append( xpos[BOTTOMLEFT] ).append( "," )
				.append( zpos[BOTTOMLEFT] ).append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tspawning area : " ).append( witchSpawningArea[BOTTOMLEFT] )
				.append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\t\torientation : " )
				.append( ORIENTATIONSTRING[structureOrientations[BOTTOMLEFT]] ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t}, " ).append( System.lineSeparator() );
		sb.append( indent ).append( "\tTop Left : { type : " )
				.append( TYPESTRING[structureType[TOPLEFT]] ).append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tcoord (x,z) : (" ).append( xpos[TOPLEFT] ).append( "," )
				.append( zpos[TOPLEFT] )
				.append( "," ).append( System.lineSeparator() );
		sb.append( indent ).append( "\t\tspawning area : " ).append( witchSpawningArea[TOPLEFT] )
				.append( "," )
				.append( System.lineSeparator() );
		sb.append( indent ).append( "\t\torientation : " )
				.append( ORIENTATIONSTRING[structureOrientations[TOPLEFT]] ).append( ")" )
				.append( System.lineSeparator() );
		// The last corner gets no trailing comma, unlike the three before it.
		sb.append( indent ).append( "\t}" ).append( System.lineSeparator() );
		sb.append( indent ).append( "}" ).append( System.lineSeparator() );
		return sb.toString();
	}

}
