/*
 * Game manager on top of ArbManagerGame: showLevel passes straight to the engine, and
 * reloadTypeGames lets the engine reload first, then sets TypeGame.isTextTop from
 * ArbSettingGame.typeGames.
 */
package com.obsalia.unblock;

import android.content.Context;

import com.mhm.arbgameengine.ArbManagerGame;
import com.mhm.arbgameengine.ArbSettingGame;

public class Mang extends ArbManagerGame {
    /**
     *کلاس مدیریت بازی
     */
    public Mang(Context context) {
        super(context);
        
    }

    @Override
    public void showLevel(int mPositionLevel) {
        super.showLevel(mPositionLevel);

    }

    @Override
    public void reloadTypeGames() {
        super.reloadTypeGames();
        // Only type 0 turns isTextTop on; any other value, such as 2, turns it off.
        switch (ArbSettingGame.typeGames) {
            case 0:
                TypeGame.isTextTop = true;
                break;
            default:
                TypeGame.isTextTop = false;
                break;
        }

    }
}
