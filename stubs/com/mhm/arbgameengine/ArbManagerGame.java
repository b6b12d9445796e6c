// Stand-in for the engine com.mhm.arbgameengine, which can't be had: opens levels and draws synchronously.
package com.mhm.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ArbManagerGame {
    View view;
    private Bitmap bmpBackground;

    public ArbManagerGame(Context context) {
    }

    public void showLevel(int index) {
        ArbGlobalGame.levelIndex = index;
        ArbGlobalGame.animation.beforeLevelThread(index, false);
        bmpBackground = Bitmap.createBitmap(ArbGlobalGame.bmpDraw.getWidth(),
                ArbGlobalGame.bmpDraw.getHeight(), Bitmap.Config.ARGB_8888);
        ArbGlobalGame.animation.setLevelBackground(new Canvas(bmpBackground), index);
        ArbGlobalGame.animation.afterLevelThread(index, false);
        drawGame();
    }

    public void reloadTypeGames() {
    }

    public void drawGame() {
        new Canvas(ArbGlobalGame.bmpDraw).drawBitmap(bmpBackground, 0, 0, null);
        ArbGlobalGame.animation.drawLevel();
        view.invalidate();
    }
}
