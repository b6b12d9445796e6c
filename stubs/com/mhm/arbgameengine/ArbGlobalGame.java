// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the game's shared state.
package com.mhm.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ArbGlobalGame {
    public static ArbActivityGame act;
    public static ArbManagerGame mag;
    public static ArbAnimationEnemy animation;
    public static Bitmap bmpDraw;
    public static String messageMain = "";
    public static int scoreLevel;
    public static int scoreValue;
    public static int indexSeconds;
    public static int levelIndex = 1;
    public static boolean isPause;
    public static boolean isAnimation;
    public static boolean isDeveloper;

    public static boolean checkRect(Rect rect, float x, float y) {
        return x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom;
    }

    public static int encodeNumber(int row, int col) {
        return row * 1000 + col;
    }

    public static int decodeNumber(int number, boolean isCol) {
        return isCol ? number % 1000 : number / 1000;
    }
}
