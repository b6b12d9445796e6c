// Stand-in for the engine's com.mhm.arbstandard, which can't be had: raw resources by name.
package com.mhm.arbstandard;

import android.content.Context;

public class ArbFile {

    public static int getRawID(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
