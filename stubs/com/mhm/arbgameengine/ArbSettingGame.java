// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the game type that Mang reads.
package com.mhm.arbgameengine;

public class ArbSettingGame {
    public static int typeGames;
}
