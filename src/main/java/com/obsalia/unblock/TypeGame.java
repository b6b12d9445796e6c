/*
 * Start-up settings: startSetting fills static fields inherited from ArbTypeGame, and Main calls
 * it before the base onCreate so the values are in place first. isTextTop stays true until Mang
 * resets it.
 */
package com.obsalia.unblock;

import com.mhm.arbgameengine.ArbActivityGame;
import com.mhm.arbgameengine.ArbTypeGame;

public class TypeGame extends ArbTypeGame {
    /**
     * کلاس مربوط به تنظیمات بازی
     */

    public static boolean isTextTop=true;

    public static void startSetting(ArbActivityGame arbActivityGame) {

        typeAdmob = TypeAdmob.AlwaysShow;
        isSmartAds=true;
        wayAdmob=WayAdmob.Top;
        typeGames = 2;
        adsID="ca-app-pub-0000000000000000/0000000000";
        adsInterstitialID="ca-app-pub-0000000000000000/0000000000";
        pageCountlevel = 8;
        refreshRate = 200;
        typeKeyboard = TypeKeyboard.TouchMove;
        isInfoScore = false;
        isLevelThread=true;
        pathFile = "UnBlock";
        screenType=ScreenType.Vertical;
        // The level-3 score threshold sits above the level-2 one (2500 over 2000), and the time
        // pair below keeps the same order (5000 over 4000).
        scoreLevel3 = 2500;
        scoreLevel2 = 2000;

        timeLevel3 =5000;
        timeLevel2 =4000;

    }


}
