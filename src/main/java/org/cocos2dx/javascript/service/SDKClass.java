package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * The base of every service that AppActivity creates. init keeps the activity as the context; the
 * lifecycle calls do nothing unless a service overrides them.
 */
public class SDKClass {
    private Context mainActive = null;

    public Context getContext() {
        return mainActive;
    }

    public void init(Context context) {
        mainActive = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
