package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad SDK: what a native ad carries, and where its impression and click are
 * reported.
 */
public interface INativeAdData {
    int getCreativeType();

    boolean isAdValid();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();

    void onAdShow(View view);

    void onAdClick(View view);
}
