/*
 * Tests the banner, interstitial, interstitial video and rewarded video services through their
 * static entry points. Each test queues ads by position id, before start or at a chosen later
 * moment, and calls idle to run work posted to the main looper. It then checks a banner view's
 * visibility and layout rules, or the messages logged under each service's tag. A test with no ad
 * queued makes each load fail, and the number of failure messages shows how many retries were
 * made. The rewarded video result reaches the game's script later, so those tests wait for it with
 * awaitLog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

public class AdViewsTest extends GameTest {
    /**
     * Calls into the game's script are checked as messages logged under the bridge's tag.
     */
    private static final String BRIDGE = Cocos2dxJavascriptJavaBridge.TAG;

    /**
     * Asserts that the whole window holds exactly one filled banner. A second show that left the
     * old view in place would fail here.
     */
    private View filledBanner() {
        ArrayList<View> views = new ArrayList<>();
        collectBanners(activity.getWindow().getDecorView(), views);
        assertEquals(1, views.size());
        return views.get(0);
    }

    /**
     * Collects the banner views that a load has filled, hidden ones too.
     */
    private static void collectBanners(View view, List<View> views) {
        // A loaded banner is found by its text "Banner 368705", which contains the position id it
        // was loaded for. contentEquals compares the CharSequence without converting it, and a
        // matching TextView is not searched further.
        if (view instanceof TextView && "Banner 368705".contentEquals(((TextView) view).getText())) {
            views.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBanners(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Counts matching messages rather than testing for any one, so two failure messages mean a
     * first attempt plus exactly one retry.
     */
    private static long count(String tag, String text) {
        return logs(tag).stream().filter(msg -> msg.contains(text)).count();
    }

    @Test
    public void bannerIsShownAtTheBottomAndHidden() {
        // Queued before start, so the first load finds the ad.
        MobAdManager.getInstance().putAd("368705");
        start();
        BannerView.JavaBannerAdShow();
        idle();
        View banner = filledBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // getRules holds a non-zero value for each rule that is set, so this checks that the
        // banner is pinned to the bottom of its parent.
        assertTrue(((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        BannerView.JavaBannerAdHide();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Another show loads a new ad in place of the first; a hide while it loads keeps it hidden.
        BannerView.JavaBannerAdShow();
        idle();
        assertEquals(View.VISIBLE, filledBanner().getVisibility());
        // No idle runs between the show and the hide, so the hide lands while the new load is
        // still pending, and the banner it brings must come up invisible.
        BannerView.JavaBannerAdShow();
        BannerView.JavaBannerAdHide();
        idle();
        assertEquals(View.INVISIBLE, filledBanner().getVisibility());
    }

    @Test
    public void bannerIsShownByItsRetryAfterAFailure() {
        start();
        BannerView.JavaBannerAdShow();
        // The ad is queued only after the first load was asked for. That load fails, and the retry
        // that runs during idle finds the ad.
        MobAdManager.getInstance().putAd("368705");
        idle();
        assertEquals(View.VISIBLE, filledBanner().getVisibility());
    }

    @Test
    public void interstitialIsShown() {
        MobAdManager.getInstance().putAd("368703");
        start();
        InterstitialView.JavaInterstitialShow();
        idle();
        assertTrue(logged("JS Interstitial", "onAdShow"));
    }

    @Test
    public void interstitialVideoIsShownAndPlayed() {
        MobAdManager.getInstance().putAd("368702");
        start();
        InterstitialVideoView.JavaInterstitialShow();
        idle();
        assertTrue(logged("JS InterstitialVideo", "onAdShow"));
        assertTrue(logged("JS InterstitialVideo", "onVideoPlayComplete"));
    }

    @Test
    public void eachAdRetriesOnceAndThenGivesUp() {
        // No ad is queued, so every load of all three services fails.
        start();
        BannerView.JavaBannerAdShow();
        InterstitialView.JavaInterstitialShow();
        InterstitialVideoView.JavaInterstitialShow();
        idle();
        // The expected count of 2 is the first attempt plus one retry. A third message would mean
        // an extra retry.
        assertEquals(2, count("JS Banner", "onAdFailed:errMsg"));
        assertEquals(2, count("JS Interstitial", "onAdFailed code"));
        assertEquals(2, count("JS InterstitialVideo", "onAdFailed code"));
        assertFalse(logged("JS Interstitial", "onAdShow"));
    }

    @Test
    public void rewardedVideoGivesTheReward() throws InterruptedException {
        MobAdManager.getInstance().putAd("368708");
        start();
        RewardVideoView.JavaVideoAdShow();
        // Polls instead of calling idle once, because the reward call reaches the bridge only
        // after more time has passed.
        assertTrue(awaitLog(BRIDGE, "getComponent(\"GameController\").RewardVideoAds()"));
        assertTrue(logged("JS RewardVideo", "onVideoPlayClose"));
        assertFalse(logged(BRIDGE, "FailRewardVideoAds()"));
    }

    @Test
    public void rewardedVideoReportsASecondFailure() throws InterruptedException {
        start();
        RewardVideoView.JavaVideoAdShow();
        assertTrue(awaitLog(BRIDGE, "FailRewardVideoAds()"));
        assertEquals(2, count("JS RewardVideo", "onAdFailed: code"));
        // The leading quote and parenthesis keep this from matching "FailRewardVideoAds()", which
        // also contains "RewardVideoAds()".
        assertFalse(logged(BRIDGE, "\").RewardVideoAds()"));
    }
}
