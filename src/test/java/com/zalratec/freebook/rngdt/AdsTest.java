package com.zalratec.freebook.rngdt;

import static org.junit.Assert.assertEquals;

import com.zalratec.freebook.JsSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private JsSide js;

    @Before
    public void start() throws Exception {
        js = new JsSide();
    }

    @Test
    public void interstitialLoadsShowsClosesAndIsRebuiltAfterRemoval() {
        RNIntersitialModel ads = js.module(RNIntersitialModel.class);
        ads.setAppId("app");
        ads.setInterstitialId("pos");
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        ads.show();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("interstitialAdLoaded", "interstitialAdClosed"), js.received);

        // Ids apply to the ad built after removeAd: one without an app id loads nothing.
        ads.setAppId("");
        ads.removeAd();
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, js.received.size());

        ads.setAppId("app");
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, js.received.size());
        ads.removeAd();
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        assertEquals("interstitialAdLoaded", js.received.get(2));
    }
}
