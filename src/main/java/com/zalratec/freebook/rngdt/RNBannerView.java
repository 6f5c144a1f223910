/*
 * Hosts a banner ad from the com.qq.e SDK inside a FrameLayout for React Native. Each id setter
 * calls addBanner, which waits until both ids are non-empty and no banner exists, then replaces
 * any existing child, loads the ad and forwards its close callback to JavaScript as onAdClosed on
 * this view's id. requestLayout posts a manual measure and layout pass so the natively added ad
 * view gets sized. initView builds a similar banner but sends no close event, shows no close
 * button and skips the existing-banner check.
 */
package com.zalratec.freebook.rngdt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class RNBannerView extends FrameLayout {

    private ThemedReactContext context;

    private String Gdt_AppId = "";
    private String Gdt_BannerId = "";
    BannerView banner;

    public static final String EVENT_AD_CLOSED = "onAdClosed";

    public RNBannerView(@NonNull Context context) {
        super(context);
        // The cast requires a ThemedReactContext; its current activity is what the banner is built
        // with.
        this.context = (ThemedReactContext)context;
    }


    /**
     * 初始化BannerAD
     */
    void initView(){
        // Both ids must be non-empty before a banner can be built.
        if (Gdt_AppId.length() == 0 || Gdt_BannerId.length() == 0){
            return;
        }
        banner = new BannerView(context.getCurrentActivity(), ADSize.BANNER, Gdt_AppId, Gdt_BannerId);
        //设置广告轮播时间，0标识不自动轮播
        banner.setRefresh(0);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");

            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                Log.i("AD_DEMO", "ONBannerClosed");
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                Log.i("AD_DEMO", "ONBannerExposure");
            }
        });
        // The first child is cast to BannerView, so the layout expects to hold only the ad; the
        // old ad is destroyed after removal.
        BannerView adView = (BannerView) this.getChildAt(0);
        this.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        this.addView(banner);
        banner.loadAD();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        Log.i("AD_DEMO", "request_layout");
        // Posted so it runs after the current pass: it re-measures this view exactly at its
        // present size and lays it out in place, so children added outside React's layout are
        // sized.
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            Log.v("AD_DEMO", "measureAndLayout y" + getHeight());
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public void setAppId(String value){
        Gdt_AppId = value;
        addBanner();
    }

    public void setBannerId(String value){
        Gdt_BannerId = value;
        addBanner();
    }

    public void addBanner(){
        // The banner != null check means the ad is built once; changing an id afterwards has no
        // effect.
        if (Gdt_AppId.length() == 0 || Gdt_BannerId.length() == 0 || banner != null){
            return;
        }
        banner = new BannerView(context.getCurrentActivity(), ADSize.BANNER, Gdt_AppId, Gdt_BannerId);
        //设置广告轮播时间，0标识不自动轮播
        banner.setRefresh(0);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");

            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                Log.i("AD_DEMO", "ONBannerClosed");
                sendEvent(EVENT_AD_CLOSED, null);
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                Log.i("AD_DEMO", "ONBannerExposure");
            }
        });
        BannerView adView = (BannerView) this.getChildAt(0);
        this.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        this.addView(banner);
        banner.loadAD();
        banner.setShowClose(true);
    }

    /**
     * Uses RCTEventEmitter with this view's id, so the event reaches the JavaScript component that
     * owns this view.
     */
    private void sendEvent(String name, @Nullable WritableMap event) {
        ReactContext reactContext = (ReactContext)getContext();
        reactContext
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), name, event);
    }

}
