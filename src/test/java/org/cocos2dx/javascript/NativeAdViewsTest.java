/*
 * Tests the nine native ad panels through the static calls each view class offers: create, show
 * (most take a number) and hide. Style bundles a panel's position id, view ids and these three
 * calls, so shared checks can run over every panel. Each test queues NativeAdData by position id
 * and calls start so that AppActivity creates the views. Every call is followed by idle, because
 * its effect lands through the main looper. The checks cover visibility, text, show and click
 * counts, translationY, fallbacks to the banner and the interstitial, show and hide races across
 * threads, replacing a panel, and which creative types are accepted.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyee.xmbyp.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdData;

import java.util.stream.IntStream;

import org.cocos2dx.javascript.natives.NativeBannerAdView;
import org.cocos2dx.javascript.natives.NativeGetItemAdView;
import org.cocos2dx.javascript.natives.NativeIconAdView;
import org.cocos2dx.javascript.natives.NativeInsertAdView;
import org.cocos2dx.javascript.natives.NativeMiniGameAdView;
import org.cocos2dx.javascript.natives.NativeOneAdView;
import org.cocos2dx.javascript.natives.NativeOtherAdView;
import org.cocos2dx.javascript.natives.NativeThreeAdView;
import org.cocos2dx.javascript.natives.NativeTwoAdView;
import org.junit.Test;

public class NativeAdViewsTest extends GameTest {

    /**
     * A native style: its position id, the ids in its layout (0 where it has none) and its static
     * entry points.
     */
    private static final class Style {
        /**
         * The id under which a test queues this style's ad. TWO and THREE share one id.
         */
        final String posId;
        /**
         * A value of 0 marks a view the layout lacks. ICON has no title or description, and
         * showCloseClickAndHide skips those checks when title is 0.
         */
        final int panel, img, title, desc, close, click;
        /**
         * Lambdas bind the arguments each test passes, for example 60 to the banner's create and
         * 100 to its show.
         */
        final Runnable create, show, hide;

        Style(String posId, int panel, int img, int title, int desc, int close, int click, Runnable create, Runnable show, Runnable hide) {
            this.posId = posId;
            this.panel = panel;
            this.img = img;
            this.title = title;
            this.desc = desc;
            this.close = close;
            this.click = click;
            this.create = create;
            this.show = show;
            this.hide = hide;
        }
    }

    /**
     * The 100 passed to show is the input to the translation checked in
     * nativeBannerIsShownAtItsScaledPosition.
     */
    private static final Style BANNER = new Style("368705", R.id.native_ad_banner_new, R.id.img_banner_new, R.id.title_banner_new,
            R.id.desc_banner_new, R.id.close_btn_banner_new, R.id.click_btn_banner_new,
            () -> NativeBannerAdView.JavaNativeAdCreator(60), () -> NativeBannerAdView.JavaNativeAdShow(100), NativeBannerAdView::JavaNativeAdHide);
    private static final Style ICON = new Style("368704", R.id.native_ad_icon, R.id.img_icon, 0, 0, R.id.close_btn_icon, R.id.click_btn_icon,
            NativeIconAdView::JavaNativeAdCreator, () -> NativeIconAdView.JavaNativeAdShow(50), NativeIconAdView::JavaNativeAdHide);
    private static final Style GET_ITEM = new Style("370633", R.id.native_ad_getitem, R.id.img_getitem, R.id.title_getitem,
            R.id.desc_getitem, R.id.close_btn_getitem, R.id.click_btn_getitem,
            () -> NativeGetItemAdView.JavaNativeAdCreator(40), () -> NativeGetItemAdView.JavaNativeAdShow(100), NativeGetItemAdView::JavaNativeAdHide);
    /**
     * INSERT's create takes 0 and its show takes no argument.
     */
    private static final Style INSERT = new Style("YOUR_INSERT_AD_POS_ID", R.id.native_ad_insert, R.id.img_insert, R.id.title_insert,
            R.id.desc_insert, R.id.close_btn_insert, R.id.click_btn_insert,
            () -> NativeInsertAdView.JavaNativeAdCreator(0), NativeInsertAdView::JavaNativeAdShow, NativeInsertAdView::JavaNativeAdHide);
    private static final Style MINI_GAME = new Style("YOUR_MINIGAME_AD_POS_ID", R.id.native_ad_minigame, R.id.img_minigame, R.id.title_minigame,
            R.id.desc_minigame, R.id.close_btn_minigame, R.id.click_btn_minigame,
            () -> NativeMiniGameAdView.JavaNativeAdCreator(40), () -> NativeMiniGameAdView.JavaNativeAdShow(100), NativeMiniGameAdView::JavaNativeAdHide);
    private static final Style ONE = new Style("NATIVE_ONE_POS_ID", R.id.native_ad_one, R.id.img_one, R.id.title_one,
            R.id.desc_one, R.id.close_btn_one, R.id.click_btn_one,
            () -> NativeOneAdView.JavaNativeAdCreator(40), () -> NativeOneAdView.JavaNativeAdShow(100), NativeOneAdView::JavaNativeAdHide);
    private static final Style OTHER = new Style("NATIVE_OTHER_POS_ID", R.id.native_ad_other, R.id.img_other, R.id.title_other,
            R.id.desc_other, R.id.close_btn_other, R.id.click_btn_other,
            () -> NativeOtherAdView.JavaNativeAdCreator(40), () -> NativeOtherAdView.JavaNativeAdShow(100), NativeOtherAdView::JavaNativeAdHide);
    private static final Style TWO = new Style("YOUR_NATIVE_POS_ID", R.id.native_ad_two, R.id.img_two, R.id.title_two,
            R.id.desc_two, R.id.close_btn_two, R.id.click_btn_two,
            () -> NativeTwoAdView.JavaNativeAdCreator(40), () -> NativeTwoAdView.JavaNativeAdShow(100), NativeTwoAdView::JavaNativeAdHide);
    /**
     * THREE reuses TWO's position id, so each test queues a fresh ad under that id before using
     * either style.
     */
    private static final Style THREE = new Style("YOUR_NATIVE_POS_ID", R.id.native_ad_three, R.id.img_three, R.id.title_three,
            R.id.desc_three, R.id.close_btn_three, R.id.click_btn_three,
            () -> NativeThreeAdView.JavaNativeAdCreator(40), () -> NativeThreeAdView.JavaNativeAdShow(100), NativeThreeAdView::JavaNativeAdHide);
    /**
     * The loops below run over these nine styles, in the order AppActivity creates their views.
     */
    private static final Style[] ALL = {BANNER, ICON, GET_ITEM, INSERT, MINI_GAME, ONE, OTHER, TWO, THREE};

    /**
     * Gives an image URL but no icon, logo or button text. The description is derived as "desc of
     * " plus the title, so the description check compares against that string.
     */
    private static NativeAdData ad(int creativeType, String title) {
        return new NativeAdData(creativeType, title, "desc of " + title, "file:///ad/img.png", null, null, null);
    }

    private int visibility(Style style) {
        // Looks the panel up in AppActivity's view tree, where create has already placed it, even
        // while it is GONE.
        return activity.findViewById(style.panel).getVisibility();
    }

    private void run(Runnable call) {
        call.run();
        // idle runs the work the call posted, so the panel's state is final before a test asserts
        // on it.
        idle();
    }

    /**
     * Creates the style's panel, shows it, closes it, shows it and clicks it, shows it and hides
     * it, and shows it once more.
     */
    private void showCloseClickAndHide(Style style, NativeAdData ad) {
        run(style.create);
        // Create alone leaves the panel GONE; only a show makes it visible.
        assertEquals(View.GONE, visibility(style));
        run(style.show);
        assertEquals(View.VISIBLE, visibility(style));
        assertEquals(1, ad.getShows());
        if (style.title != 0) {
            assertEquals(ad.getTitle(), ((TextView) activity.findViewById(style.title)).getText().toString());
            assertEquals(ad.getDesc(), ((TextView) activity.findViewById(style.desc)).getText().toString());
        }
        // A non-null tag on the image view is taken as the sign that an image load was requested.
        assertNotNull("image requested", activity.findViewById(style.img).getTag());

        // Close acts at once, with no idle, and hides the panel.
        activity.findViewById(style.close).performClick();
        assertEquals(View.GONE, visibility(style));
        run(style.show);
        // A click also hides the panel. After it the ad has one click and the panel is GONE.
        activity.findViewById(style.click).performClick();
        assertEquals(1, ad.getClicks());
        assertEquals(View.GONE, visibility(style));

        run(style.show);
        run(style.hide);
        assertEquals(View.GONE, visibility(style));
        run(style.show);
        assertEquals(View.VISIBLE, visibility(style));
        // Four shows were made (first, after close, after click, after hide), and each one
        // counted, so a hide or close does not stop the next show from reporting.
        assertEquals(4, ad.getShows());
    }

    @Test
    public void nativeBannerIsShownAtItsScaledPosition() {
        // Creative type 3, one of the types the panels accept.
        NativeAdData ad = ad(3, "banner");
        MobAdManager.getInstance().putAd("368705", ad);
        // The same ad is queued under both banner ids, so whichever position the panel loads from
        // finds it.
        MobAdManager.getInstance().putAd("370641", ad);
        start();
        showCloseClickAndHide(BANNER, ad);
        // 720x1280: 1334/1280*100*750/720 = 108.57, then 140 - 200/2 + 15.
        assertEquals(163.57, activity.findViewById(BANNER.panel).getTranslationY(), 0.01);
    }

    @Test
    public void nativeBannerSwitchesPositionOnceThenFallsBackToTheBanner() {
        // Only the second position id has an ad. The first load fails, the view switches to
        // 370641, and the title "second" proves the ad came from there.
        MobAdManager.getInstance().putAd("370641", ad(3, "second"));
        start();
        run(BANNER.create);
        run(BANNER.show);
        assertEquals(View.VISIBLE, visibility(BANNER));
        assertEquals("second", ((TextView) activity.findViewById(BANNER.title)).getText().toString());

        // With no ads left, the next show cannot fill either position and falls back to
        // BannerView, which logs JavaBannerAdShow.
        MobAdManager.getInstance().removeAds();
        run(BANNER.hide);
        run(BANNER.show);
        assertTrue(logged("JS Banner", "JavaBannerAdShow"));
    }

    @Test
    public void iconIsShownFromItsIconAndShownAgainAfterAHide() {
        // Type 6 with only an icon URL and no image: the image view must still get a tag, so the
        // icon is what is loaded into it.
        NativeAdData ad = new NativeAdData(6, "icon", null, null, "file:///ad/icon.png", null, null);
        MobAdManager.getInstance().putAd(ICON.posId, ad);
        start();
        showCloseClickAndHide(ICON, ad);
    }

    @Test
    public void getItemPanelIsShownAtItsScaledPosition() {
        NativeAdData ad = ad(7, "get item");
        MobAdManager.getInstance().putAd(GET_ITEM.posId, ad);
        start();
        showCloseClickAndHide(GET_ITEM, ad);
        // 108.57, then 220 - 260/2 + 15.
        assertEquals(213.57, activity.findViewById(GET_ITEM.panel).getTranslationY(), 0.01);
    }

    @Test
    public void insertPanelIsShown() {
        NativeAdData ad = ad(8, "insert");
        MobAdManager.getInstance().putAd(INSERT.posId, ad);
        start();
        showCloseClickAndHide(INSERT, ad);
        // After the show, the insert panel's click button has a layout height of 600.
        assertEquals(600, activity.findViewById(R.id.click_btn_insert).getLayoutParams().height);
    }

    @Test
    public void insertFallsBackToTheInterstitial() {
        // Only the interstitial's id has an ad. The insert show finds none, leaves its panel GONE
        // and brings up the interstitial instead.
        MobAdManager.getInstance().putAd("368703");
        start();
        run(INSERT.create);
        run(INSERT.show);
        assertEquals(View.GONE, visibility(INSERT));
        assertTrue(logged("JS Interstitial", "onAdShow"));

        NativeAdData ad = ad(3, "insert");
        MobAdManager.getInstance().putAd(INSERT.posId, ad);
        run(INSERT.show);
        // The ad expires after it was shown. The following click is then not counted and shows the
        // interstitial a second time.
        ad.expire();
        activity.findViewById(INSERT.click).performClick();
        idle();
        assertEquals(0, ad.getClicks());
        // Uses equals instead of contains, so only messages that are exactly onAdShow are counted,
        // and there must be two.
        assertEquals(2, logs("JS Interstitial").stream().filter(msg -> msg.equals("onAdShow")).count());
    }

    @Test
    public void miniGamePanelIsShown() {
        NativeAdData ad = ad(3, "mini game");
        MobAdManager.getInstance().putAd(MINI_GAME.posId, ad);
        start();
        showCloseClickAndHide(MINI_GAME, ad);
    }

    @Test
    public void miniGamePanelStaysHiddenUntilAShowRequest() {
        MobAdManager.getInstance().putAd(MINI_GAME.posId, ad(3, "mini game"));
        start();
        // Create, show and create run with no idle between them. The second create discards the
        // pending show, so the panel stays GONE until a new show.
        MINI_GAME.create.run();
        MINI_GAME.show.run();
        MINI_GAME.create.run();
        idle();
        assertEquals(View.GONE, visibility(MINI_GAME));
        run(MINI_GAME.show);
        assertEquals(View.VISIBLE, visibility(MINI_GAME));
    }

    @Test
    public void panelStylesOneOtherTwoAndThreeAreShown() {
        start();
        // Each style gets its own fresh ad, so THREE is not served by the ad already used and
        // counted by TWO under the shared id.
        for (Style style : new Style[]{ONE, OTHER, TWO, THREE}) {
            NativeAdData ad = ad(3, style.posId);
            MobAdManager.getInstance().putAd(style.posId, ad);
            showCloseClickAndHide(style, ad);
        }
    }

    @Test
    public void theLastOfAShowAndAHideWins() throws InterruptedException {
        start();
        for (Style style : ALL) {
            MobAdManager.getInstance().putAd(style.posId, ad(3, style.posId));
            run(style.create);
            style.show.run();
            // The hide is called before the show's work has run, and the panel must end hidden.
            style.hide.run();
            idle();
            assertEquals(style.posId + " hidden while loading", View.GONE, visibility(style));
            // The calls come from a thread other than the main one. join ensures both have
            // returned before idle, and the later show must win over the hide.
            Thread game = new Thread(() -> {
                style.hide.run();
                style.show.run();
            });
            game.start();
            game.join();
            idle();
            assertEquals(style.posId + " shown after a hide from the game's thread", View.VISIBLE, visibility(style));
            // Leaves the panel hidden before the next style is tested.
            run(style.hide);
        }
    }

    @Test
    public void aSecondCreateReplacesThePanel() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (Style style : ALL) {
            MobAdManager.getInstance().putAd(style.posId, ad(3, style.posId));
            run(style.create);
            run(style.create);
            run(style.show);
            // Exactly one child of the content view may contain the panel. The first panel must be
            // gone after the second create, not merely hidden.
            assertEquals(style.posId, 1, IntStream.range(0, content.getChildCount())
                    .filter(i -> content.getChildAt(i).findViewById(style.panel) != null).count());
            assertEquals(style.posId, View.VISIBLE, visibility(style));
            run(style.hide);
        }
    }

    @Test
    public void onlyValidAdsOfCreativeTypes3678AreShown() {
        start();
        for (Style style : ALL) {
            run(style.create);
            // Type 2 is not an accepted type, and an expired type 3 is refused as well. The ad is
            // also queued under 370641 so the banner's second position cannot show it either.
            for (NativeAdData ad : new NativeAdData[]{ad(2, "type 2"), ad(3, "expired")}) {
                if (ad.getTitle().equals("expired")) {
                    ad.expire();
                }
                MobAdManager.getInstance().putAd(style.posId, ad);
                MobAdManager.getInstance().putAd("370641", ad);
                run(style.show);
                assertEquals(style.posId + " " + ad.getTitle(), View.GONE, visibility(style));
            }
        }
        // Types 6, 7 and 8 are each shown by the get-item panel, which together with the type 3
        // tests covers all four accepted types.
        for (int type : new int[]{6, 7, 8}) {
            MobAdManager.getInstance().putAd(GET_ITEM.posId, ad(type, "shown"));
            run(GET_ITEM.show);
            assertEquals(View.VISIBLE, visibility(GET_ITEM));
            run(GET_ITEM.hide);
        }
    }
}
