/*
 * Robolectric tests of the two ad bridges against the ad SDK classes in stubs, which answer on
 * posted main-looper tasks. They follow the interstitial module's load, show, close and rebuild
 * cycle through the events JS receives. They also check that the banner view loads only with both
 * ids and reports its close button as a view event.
 */
package com.zalratec.freebook.rngdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;
import com.qq.e.ads.banner.BannerView;
import com.zalratec.freebook.JsSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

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
        // The load answer is posted, so the looper must run first; otherwise the ad is not loaded
        // yet and show opens nothing.
        ShadowLooper.idleMainLooper();
        ads.show();
        ShadowLooper.idleMainLooper();
        // Dismissing fires onADClosed, which is expected to reach JS as interstitialAdClosed.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("interstitialAdLoaded", "interstitialAdClosed"), js.received);

        // Ids apply to the ad built after removeAd: one without an app id loads nothing.
        ads.setAppId("");
        ads.removeAd();
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        // The count stays at 2: the empty app id makes the load report no ad, and no event is
        // expected for that.
        assertEquals(2, js.received.size());

        ads.setAppId("app");
        // Restoring the id alone changes nothing, because the ad built with the empty id is
        // expected to stay in use until removeAd.
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, js.received.size());
        ads.removeAd();
        // After removeAd a new ad with both ids loads, and JS gets a third event.
        ads.requestAd();
        ShadowLooper.idleMainLooper();
        assertEquals("interstitialAdLoaded", js.received.get(2));

        // removeAd between the ad's creation and its listener task.
        ads.removeAd();
        ads.requestAd();
        // Runs only one queued task, so the load answer is still queued when removeAd comes; the
        // count staying at 3 shows that answer never reaches JS.
        ShadowLooper.runMainLooperOneTask();
        ads.removeAd();
        ShadowLooper.idleMainLooper();
        assertEquals(3, js.received.size());
    }

    /**
     * Builds a banner as React would, with id 7 and props given as alternating keys and values,
     * then idles so any posted load answer has run.
     */
    private RNBannerView banner(Object... props) {
        RNBannerViewManager manager = (RNBannerViewManager) js.viewManager("RNGDTBanner");
        RNBannerView view = manager.createView(new ThemedReactContext(js.context, js.activity), null);
        view.setId(7);
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void bannerWithBothIdsLoadsAndSendsOnAdClosed() {
        // Child 0 is the ad view that the banner adds once both ids are set.
        BannerView ad = (BannerView) banner("appId", "app", "bannerId", "banner").getChildAt(0);
        // Load success is seen only through a log line under the tag AD_DEMO.
        assertTrue(ShadowLog.getLogsForTag("AD_DEMO").stream().anyMatch(log -> log.msg.equals("ONBannerReceive")));
        // The ad view's child 0 is its close button; clicking it hides the banner and calls
        // onADClosed, which arrives in JS as a view event for id 7.
        ad.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("7 onAdClosed"), js.received);
        assertEquals(MapBuilder.of("registrationName", "onAdClosed"),
                js.viewManager("RNGDTBanner").getExportedCustomDirectEventTypeConstants().get("onAdClosed"));
    }

    @Test
    public void noBannerWithoutBothIds() {
        assertEquals(0, banner("appId", "app").getChildCount());
        // An empty bannerId is treated like a missing one, so the view stays without children.
        assertEquals(0, banner("appId", "app", "bannerId", "").getChildCount());
    }
}
