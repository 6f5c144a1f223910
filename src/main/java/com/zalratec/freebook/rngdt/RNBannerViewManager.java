/*
 * Exposes RNBannerView to JS as the native view RNGDTBanner. React creates one view per JS element
 * through createViewInstance and hands the appId and bannerId props straight to that view. The
 * view's close event is exported as a direct event, so only the JS element that owns the view
 * receives it.
 */
package com.zalratec.freebook.rngdt;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * View manager "RNGDTBanner" for RNBannerView: JS sets appId and bannerId, and gets onAdClosed.
 */
public class RNBannerViewManager extends SimpleViewManager<RNBannerView> {

    @Override
    public String getName() {
        return "RNGDTBanner";
    }

    @Override
    protected RNBannerView createViewInstance(ThemedReactContext reactContext) {
        return new RNBannerView(reactContext);
    }

    /**
     * Per AdsTest, no ad child appears unless both ids end up set and non-empty.
     */
    @ReactProp(name = "appId")
    public void setAppId(RNBannerView view, String appId) {
        view.setAppId(appId);
    }

    @ReactProp(name = "bannerId")
    public void setBannerId(RNBannerView view, String bannerId) {
        view.setBannerId(bannerId);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The registration name equals the event name, so JS listens through a prop also named
        // onAdClosed; AdsTest checks this map entry.
        return MapBuilder.<String, Object>of(RNBannerView.EVENT_AD_CLOSED,
                MapBuilder.of("registrationName", RNBannerView.EVENT_AD_CLOSED));
    }
}
