package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex, which is not served here. From Android 5 on the platform loads
 * every dex file itself, so there is nothing to install.
 */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
