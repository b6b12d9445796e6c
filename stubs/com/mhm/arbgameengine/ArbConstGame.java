// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the base of Const.
package com.mhm.arbgameengine;

public class ArbConstGame {
}
