package com.heytap.msp.mobad.api.params;

import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK: a native ad that its caller puts in with MobAdManager.putAd. It records
 * the impressions and clicks reported on it while it is valid; on an ad that is no longer valid it
 * calls its listener's onAdError instead.
 */
public class NativeAdData implements INativeAdData {
    public static final int CODE_INVALID = 1004;

    private final int creativeType;
    private final String title;
    private final String desc;
    private final List<INativeAdFile> imgFiles = new ArrayList<>();
    private final List<INativeAdFile> iconFiles = new ArrayList<>();
    private final INativeAdFile logoFile;
    private final String clickBnText;
    private boolean valid = true;
    private INativeAdListener listener;
    private int shows = 0;
    private int clicks = 0;

    /**
     * A null url leaves that file out.
     */
    public NativeAdData(int creativeType, String title, String desc, String imgUrl, String iconUrl, String logoUrl, String clickBnText) {
        this.creativeType = creativeType;
        this.title = title;
        this.desc = desc;
        if (imgUrl != null) {
            imgFiles.add(() -> imgUrl);
        }
        if (iconUrl != null) {
            iconFiles.add(() -> iconUrl);
        }
        this.logoFile = logoUrl == null ? null : () -> logoUrl;
        this.clickBnText = clickBnText;
    }

    /**
     * Called by NativeAd when it gives this ad out.
     */
    public void setListener(INativeAdListener listener) {
        this.listener = listener;
    }

    public void expire() {
        valid = false;
    }

    public int getShows() {
        return shows;
    }

    public int getClicks() {
        return clicks;
    }

    @Override
    public int getCreativeType() {
        return creativeType;
    }

    @Override
    public boolean isAdValid() {
        return valid;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return iconFiles;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return logoFile;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getClickBnText() {
        return clickBnText;
    }

    @Override
    public void onAdShow(View view) {
        if (report()) {
            shows++;
        }
    }

    @Override
    public void onAdClick(View view) {
        if (report()) {
            clicks++;
        }
    }

    private boolean report() {
        if (!valid) {
            listener.onAdError(new NativeAdError(CODE_INVALID, "ad is no longer valid"), this);
        }
        return valid;
    }
}
