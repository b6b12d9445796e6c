// Stand-in for the engine's com.mhm.arbstandard, which can't be had: text to number.
package com.mhm.arbstandard;

public class ArbConvert {

    public static int StrToInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }
}
