package com.obsalia.unblock;

import com.mhm.arbgameengine.ArbConstGame;

/**
 * Subclass of the engine constants; maxFileLevel is a compile-time constant, so callers inline 40.
 */
public class Const extends ArbConstGame {
    public static final int maxFileLevel = 40;

}
