// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the base of Meg.
package com.mhm.arbgameengine;

public class ArbMessageGame {
}
