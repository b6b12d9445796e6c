/*
 * Empty subclass of ArbGlobalGame, adding no fields or methods.
 */
package com.obsalia.unblock;

import com.mhm.arbgameengine.ArbGlobalGame;

public class Global extends ArbGlobalGame {

}
