package com.obsalia.unblock;

import com.mhm.arbgameengine.ArbConstGame;

/**
 * Subclass of the engine constants; maxFileLevel is the number of the last level file.
 */
public class Const extends ArbConstGame {
    public static final int maxFileLevel = 40;

}
