// Ads SDK stand-in: the frame of a native ad, holding the views that show its parts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View iconView, bodyView, starRatingView, priceView, storeView,
            advertiserView, callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) { iconView = view; }
    /**
     * Headline view, media view and ad are all dropped here, with no getters for the first two;
     * the SDK keeps them and tracks the ad's clicks and impressions.
     */
    public void setHeadlineView(View view) { }
    public void setBodyView(View view) { bodyView = view; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public void setPriceView(View view) { priceView = view; }
    public void setStoreView(View view) { storeView = view; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public void setMediaView(MediaView view) { }
    public void setNativeAd(UnifiedNativeAd nativeAd) { }

    public View getIconView() { return iconView; }
    public View getBodyView() { return bodyView; }
    public View getStarRatingView() { return starRatingView; }
    public View getPriceView() { return priceView; }
    public View getStoreView() { return storeView; }
    public View getAdvertiserView() { return advertiserView; }
    public View getCallToActionView() { return callToActionView; }
}
