/*
 * Checks that each static statistics call records one event with its name and converted arguments.
 * setPlayerLevel parses its level to an int. setEvent splits keys and values on "|" and pairs them
 * by position. Pausing and resuming the activity records onPause and onResume. Text that cannot be
 * parsed where a number is expected throws NumberFormatException and records no event.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UMGameStatisticsTest extends GameTest {

    /**
     * The newest event is last, so each assertion checks only the call made just before it.
     */
    private static List<Object> lastEvent() {
        List<List<Object>> events = MobclickAgent.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void gameEventsReachTheAnalyticsSdk() {
        start();
        UMGameStatistics.startLevel("3");
        assertEquals(Arrays.asList("startLevel", "3"), lastEvent());
        UMGameStatistics.finishLevel("3");
        assertEquals(Arrays.asList("finishLevel", "3"), lastEvent());
        UMGameStatistics.failLevel("4");
        assertEquals(Arrays.asList("failLevel", "4"), lastEvent());
        UMGameStatistics.setPlayerLevel("7");
        // The text "7" is recorded as the Integer 7.
        assertEquals(Arrays.asList("setPlayerLevel", 7), lastEvent());

        // Keys and values are paired by position: uid maps to the string "u1", and score maps to
        // the Integer 30.
        UMGameStatistics.setEvent("e", "uid|score", "u1|30");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", "u1");
        map.put("score", 30);
        assertEquals(Arrays.asList("onEventObject", "e", map), lastEvent());

        // The pause goes through AppActivity.onPause to every service, and the statistics service
        // records onPause.
        controller.pause();
        assertEquals(Arrays.asList("onPause"), lastEvent());
        controller.resume();
        assertEquals(Arrays.asList("onResume"), lastEvent());
    }

    @Test
    public void aValueThatIsNoNumberIsNotSent() {
        start();
        int sent = MobclickAgent.getEvents().size();
        // "high" in the score position throws, and so does "3.5" as a player level.
        assertThrows(NumberFormatException.class, () -> UMGameStatistics.setEvent("e", "uid|score", "u1|high"));
        assertThrows(NumberFormatException.class, () -> UMGameStatistics.setPlayerLevel("3.5"));
        // The event count is unchanged, so neither failed call recorded anything.
        assertEquals(sent, MobclickAgent.getEvents().size());
    }
}
