/*
 * Game view whose startViewGame puts a new Mang and a new Animation into the shared ArbGlobalGame
 * fields, then calls hideNavigation.
 */
package com.obsalia.unblock;

import android.content.Context;

import com.mhm.arbgameengine.ArbGlobalGame;
import com.mhm.arbgameengine.ArbViewGame;

public class ViewGame extends ArbViewGame {
    public ViewGame(Context c) {
        super(c);
    }


    @Override
    public void startViewGame(Context context) {
        /**
         * کلاس مربوط به view
         */

        ArbGlobalGame.mag = new Mang(context);
        ArbGlobalGame.animation = new Animation();
        hideNavigation();

    }
}
