package com.obsalia.unblock;

import android.os.Bundle;

import com.mhm.arbgameengine.ArbActivityGame;

public class Main extends ArbActivityGame {
    /**
     * کلاس مربوط به شروع کردن بازی
     */

    @Override
    public void startActivityGame() {
        setContentView(new ViewGame(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the static settings are already in place when engine setup
        // runs.
        TypeGame.startSetting(this);
        /**
         * تحویل دادن کلاس خود به ArbActivityGame
         */

        super.onCreate(savedInstanceState);
    }
}
