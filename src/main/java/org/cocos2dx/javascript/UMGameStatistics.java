/*
 * Forwards game analytics to the Umeng SDK. init starts UMGameAgent with the activity, and
 * onResume and onPause report foreground and background. The static methods report level progress,
 * player level and custom events, and setEvent needs init to have stored the activity first.
 * setEvent turns two parallel '|'-separated strings into a key/value map before sending it.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.service.SDKClass;

public class UMGameStatistics extends SDKClass {
    static AppActivity appActivity;
    static final String TAG = "JS  友盟";

    @Override
    public void init(Context context) {
        super.init(context);
        appActivity = (AppActivity) context;
        UMGameAgent.init(appActivity);

    }
    // 应用进入前台
    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(appActivity);

    }

    // 应用进入后台
    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(appActivity);

    }

    public static void startLevel(String levelId){
        Log.i(TAG, "startLevel: "+ levelId);
        UMGameAgent.startLevel(levelId);
    }

    public static void finishLevel(String levelId){
        Log.i(TAG, "finishLevel: "+ levelId);
        UMGameAgent.finishLevel(levelId);
    }

    public static void failLevel(String levelId){
        Log.i(TAG, "failLevel: "+ levelId);
        UMGameAgent.failLevel(levelId);
    }
    public static void setPlayerLevel(String playerLevel){
        Log.i(TAG, "setPlayerLevel: "+ playerLevel);
        // playerLevel must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        UMGameAgent.setPlayerLevel(Integer.parseInt(playerLevel));
    }

    public static void setEvent(String eventId ,String data,String value){
        Map<String, Object> map = new HashMap<String, Object>();
        // keys and values are separated by '|'
        String[] keyItems = data.split("\\|");
        String[] valueItems = value != null ? value.split("\\|") : new String[0];
        if (keyItems.length > 0){
            // Pairs stop at the shorter list. Keys "a|b|c" with values "1|2" send {a=1, b=2}, and
            // a null value sends an empty map.
            for (int i = 0; i < keyItems.length && i < valueItems.length; i++) {

                Log.i(TAG, keyItems[i] +"setEvent: "+ valueItems[i]);
                // Only the key uid keeps its value as text. Every other value must parse as an
                // integer, or NumberFormatException is thrown before anything is sent.
                if (keyItems[i].equals("uid")){
                    map.put(keyItems[i],valueItems[i]);
                }else{
                    map.put(keyItems[i],Integer.parseInt(valueItems[i]));
                }
            }
        }
        MobclickAgent.onEventObject(appActivity, eventId, map);
    }

}
