/*
 * Tests the controller that AppActivity starts first. The sign-in chain logs token success and
 * then user info as JSON, with the values of whoever is signed in. A signed-out player stops at
 * the login failure. Back leaves the game only when JavaExitGame set the flag to true. The jump to
 * the special area raises the leisure jump count by one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;

public class OppoControllerTest extends GameTest {

    @Test
    public void startSignsInAndReachesTheUserInfo() {
        // The player is signed in before start because the login runs during start.
        GameCenterSDK.getInstance().signIn("20002", "小明", 20);
        start();
        assertTrue(logged("JS Oppo", "获取 Token 和 SsoId 成功"));
        // The JSON carries the ssoid, name and age given to signIn above, in that field order.
        assertTrue(logged("JS Oppo", "获取用户信息成功: {\"ssoid\":\"20002\",\"userName\":\"小明\",\"age\":20}"));
    }

    @Test
    public void aSignedOutPlayersLoginFailsAndGoesNoFurther() {
        GameCenterSDK.getInstance().signOut();
        start();
        assertTrue(logged("JS Oppo", "失败onSuccess: not signed in---resultCode = " + GameCenterSDK.CODE_NOT_SIGNED_IN));
        assertFalse(logged("JS Oppo", "Token"));
        assertFalse(logged("JS Oppo", "用户信息"));
    }

    @Test
    public void backLeavesTheGameOnlyWhileTheFlagIsOn() {
        start();
        // With the flag off, Back is ignored: the activity keeps running and the ad SDK stays
        // initialised.
        OppoController.JavaExitGame(false);
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(MobAdManager.getInstance().isInit());

        OppoController.JavaExitGame(true);
        activity.onBackPressed();
        idle();
        // With the flag on, Back shuts the ad SDK down and finishes the activity.
        assertFalse(MobAdManager.getInstance().isInit());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpSpecialAreaAsksForTheLeisurePage() {
        start();
        // Compared with the count before the call, because the @After reset does not clear the
        // leisure jump count.
        int before = GameCenterSDK.getInstance().getLeisureJumps();
        OppoController.JavaJumpSpecialArea();
        assertEquals(before + 1, GameCenterSDK.getInstance().getLeisureJumps());
    }
}
