package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK; there is no analytics server here. Every event that the SDK is
 * sent is recorded in order with its values, and logged, where a run can read what would have
 * been reported.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<List<Object>> events = new ArrayList<>();

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode", mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject", eventId, map);
    }

    public static void record(Object... event) {
        Log.i(TAG, Arrays.toString(event));
        events.add(Arrays.asList(event));
    }

    public static List<List<Object>> getEvents() {
        return events;
    }
}
