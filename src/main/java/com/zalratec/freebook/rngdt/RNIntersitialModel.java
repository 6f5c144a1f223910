/*
 * Bridges an interstitial ad from the com.qq.e SDK to JavaScript as RNGDTIntersitial. JavaScript
 * sets the app and position ids, then calls requestAd and show; both post to the main looper and
 * go through getIAD, which builds one InterstitialAD on first use with the ids current at that
 * moment and reuses it until removeAd destroys and clears it. Listener callbacks report a received
 * ad and a closed ad to JavaScript through the device event emitter.
 */
package com.zalratec.freebook.rngdt;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

public class RNIntersitialModel extends ReactContextBaseJavaModule {
    ReactApplicationContext context;
    /**
     * The ids are read only when getIAD builds the ad, so new ids take effect only after removeAd.
     */
    private String GDT_AppId = "";
    private String GDT_PosId = "";
    InterstitialAD iad;
    public static final String EVENT_AD_CLOSED = "interstitialAdClosed";
    public static final String EVENT_AD_FAILED_TO_LOAD = "interstitialAdFailedToLoad";
    public static final String EVENT_AD_LOADED = "interstitialAdLoaded";
    public static final String EVENT_AD_OPENED = "interstitialAdOpened";
    public static final String EVENT_AD_LEFT_APPLICATION = "interstitialAdLeftApplication";

    public RNIntersitialModel(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "RNGDTIntersitial";
    }

    /**
     * Emits on the global device event emitter, not tied to any view.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void setAppId(String AppId){
        GDT_AppId = AppId;
    }

    @ReactMethod
    public void setInterstitialId(String PosId){
        GDT_PosId = PosId;
    }

    @ReactMethod
    public void requestAd(){
        // Bridge methods run off the main thread, so the ad calls are posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getIAD().loadAD();
            }
        });
    }

    @ReactMethod
    public void show(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getIAD().show();
            }
        });
    }

    @ReactMethod
    public void removeAd(){
        // Runs directly on the calling thread, unlike requestAd and show.
        if (iad != null){
            iad.destroy();
            iad = null;
        }
    }

    private InterstitialAD getIAD(){
        if (iad != null){
            return iad;
        } else if (iad == null){
            final InterstitialAD ad = new InterstitialAD(context.getCurrentActivity(), GDT_AppId, GDT_PosId);
            iad = ad;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The listener is attached in a separate main-thread post, so it runs after the loadAD
            // or show call that triggered creation. It goes to this ad even if removeAd has run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ad.setADListener(new InterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            // Tells JavaScript the ad is loaded and show can be called.
                            sendEvent(EVENT_AD_LOADED, null);
                            Log.v("AD_Demo", "i_ad_reciv");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            // A failed load is only logged; JavaScript receives no event for it.
                            Log.v("AD_Demo", "i_ad_no_ad");
                        }

                        @Override
                        public void onADOpened() {

                        }

                        @Override
                        public void onADExposure() {

                        }

                        @Override
                        public void onADClicked() {

                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADClosed() {
                            Log.v("AD_Demo", "i_ad_closed");
                            sendEvent(EVENT_AD_CLOSED, null);
                        }
                    });
                }
            });
            return ad;
        }
        return null;
    }
}
