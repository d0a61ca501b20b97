/*
 * Drives Native320X210Activity through its buttons: load, then show, then click and close. The
 * activity is opened alone from an intent, without start, so AppActivity and its services are not
 * created. A successful load enables show. Show fills the container's title, description and
 * button text from the ad data and counts one show. Close hides the container again and turns show
 * back off. A failed load only shows a toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyee.xmbyp.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdData;

import org.cocos2dx.javascript.natives.Native320X210Activity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Native320X210ActivityTest extends GameTest {

    private Native320X210Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Native320X210Activity.class);
        return Robolectric.buildActivity(Native320X210Activity.class, intent).setup().get();
    }

    private static String text(Native320X210Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowClickAndClose() {
        // Creative type 3 with title, description and image URL; the last argument is the text the
        // click button must show.
        NativeAdData ad = new NativeAdData(3, "标题", "描述", "file:///ad/img.png", null, "file:///ad/logo.png", "下载");
        MobAdManager.getInstance().putAd("309874", ad);
        Native320X210Activity screen = open();
        View container = screen.findViewById(R.id.native_ad_container);
        View show = screen.findViewById(R.id.show_native_ad_bn);
        // Before any load the container is gone and show is disabled, so show cannot be pressed
        // without an ad.
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(show.isEnabled());

        screen.findViewById(R.id.load_native_ad_bn).performClick();
        // The load result is delivered through the main looper, so show is enabled only after
        // idle.
        idle();
        assertTrue(show.isEnabled());
        assertEquals("加载原生广告成功", ShadowToast.getTextOfLatestToast());

        show.performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("标题", text(screen, R.id.title_tv));
        assertEquals("描述", text(screen, R.id.desc_tv));
        assertEquals("下载", text(screen, R.id.click_bn));
        // Pressing show counts exactly one show on the ad data.
        assertEquals(1, ad.getShows());

        screen.findViewById(R.id.click_bn).performClick();
        assertEquals(1, ad.getClicks());
        screen.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, container.getVisibility());
        // Close also disables show, so each load serves one show.
        assertFalse(show.isEnabled());
    }

    @Test
    public void aFailedLoadIsToldAndShowStaysOff() {
        Native320X210Activity screen = open();
        screen.findViewById(R.id.load_native_ad_bn).performClick();
        idle();
        // Only the start of the message up to the error code is checked, so any later fields of
        // NativeAdError's text do not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("加载原生广告失败,错误码：NativeAdError{code=" + MobAdManager.CODE_NO_AD));
        assertFalse(screen.findViewById(R.id.show_native_ad_bn).isEnabled());
    }
}
