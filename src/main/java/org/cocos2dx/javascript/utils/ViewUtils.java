package org.cocos2dx.javascript.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Takes the view with this id, if the activity shows one, out of its parent.
     */
    public static void removeView(Activity activity, int id) {
        View old = activity.findViewById(id);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
    }
}
