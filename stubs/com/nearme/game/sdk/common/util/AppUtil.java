package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the game-center SDK's helper that ends the game. It finishes the game's activity
 * and leaves the JVM running.
 */
public class AppUtil {
    public static void exitGameProcess(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
