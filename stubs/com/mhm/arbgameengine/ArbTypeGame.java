// Stand-in for the engine com.mhm.arbgameengine, which can't be had: the settings TypeGame assigns; level menu, scores, saving and ads are plain fields.
package com.mhm.arbgameengine;

public class ArbTypeGame extends ArbSettingGame {
    public enum TypeAdmob {AlwaysShow}

    public enum WayAdmob {Top}

    public enum TypeKeyboard {TouchMove}

    public enum ScreenType {Vertical}

    public static TypeAdmob typeAdmob;
    public static boolean isSmartAds;
    public static WayAdmob wayAdmob;
    public static String adsID;
    public static String adsInterstitialID;
    public static int pageCountlevel;
    public static int refreshRate;
    public static TypeKeyboard typeKeyboard;
    public static boolean isInfoScore;
    public static boolean isLevelThread;
    public static String pathFile;
    public static ScreenType screenType;
    public static int scoreLevel2;
    public static int scoreLevel3;
    public static int timeLevel2;
    public static int timeLevel3;
}
