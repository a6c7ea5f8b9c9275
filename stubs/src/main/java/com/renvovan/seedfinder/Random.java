package com.renvovan.seedfinder;

/**
 * Stand-in for the host program's random generator. The game places structures with
 * java.util.Random's generator, so this adds nothing to it.
 */
public class Random extends java.util.Random {

    private static final long serialVersionUID = 1L;
}
