// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the activity hands itself over and starts the game.
package com.mhm.arbgameengine;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public abstract class ArbActivityGame extends Activity {

    public abstract void startActivityGame();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArbGlobalGame.act = this;
        if (ArbTypeGame.screenType == ArbTypeGame.ScreenType.Vertical)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startActivityGame();
    }
}
