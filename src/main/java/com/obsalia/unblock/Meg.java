/*
 * Error code constants for the message class, each a three-digit string matching the digits in its
 * name; the codes run 000 to 004, then 008, 012, 013 and 014.
 */
package com.obsalia.unblock;

import com.mhm.arbgameengine.ArbMessageGame;

public class Meg extends ArbMessageGame {

    public static final String Error000 = "000";
    public static final String Error001 = "001";
    public static final String Error002 = "002";
    public static final String Error003 = "003";
    public static final String Error004 = "004";
    public static final String Error008 = "008";
    public static final String Error012 = "012";
    public static final String Error013 = "013";
    public static final String Error014 = "014";
}
