/*
 * A printed walk-through rather than a set of assertions. One Robolectric run starts the app
 * through JsSide, then calls the comment, conversion, interstitial and banner pieces in the order
 * a user might, printing what JS receives with an [example] prefix. Looper idling between steps
 * lets posted ad answers and dialog dismissals run before each line is printed.
 */
package com.zalratec.freebook;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;
import com.zalratec.freebook.rngdt.RNBannerView;
import com.zalratec.freebook.rngdt.RNIntersitialModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app (MainApplication, MainActivity) and calls its modules as the JS screens do, printing what JS
 * receives. Not one of the tests: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /**
     * Each call takes the next started Intent from the shadow application, so calls must match
     * activity starts one to one; it reports only the link and the target package.
     */
    private static String opened(JsSide js) {
        Intent store = shadowOf(js.app).getNextStartedActivity();
        return store.getDataString() + " in " + store.getPackage();
    }

    @Test
    public void run() throws Exception {
        JsSide js = new JsSide();
        print("MainActivity started, channel " + YSTool.UMengValue + ", commented " + YSTool.isCommented);

        CommentManager comments = js.module(CommentManager.class);
        comments.goToComment("");
        print("ConfigureManager.goToComment opened " + opened(js));
        // Pausing and resuming runs onResume. A 20 s absence is longer than the 16 s that AppTest
        // counts as a comment, so this line should show comment_success.
        js.controller.pause();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        js.controller.resume();
        print("back after 20 s: JS received " + js.received + ", commented " + YSTool.isCommented);
        comments.directGoToComment("");
        print("ConfigureManager.directGoToComment opened " + opened(js));

        js.module(OpenccModule.class).convertS2T("简体中文，开发者说：你好！",
                args -> print("OpenccManager.convertS2T answered " + Arrays.toString(args)));

        // Clears the comment event so the next line shows only ad events.
        js.received.clear();
        RNIntersitialModel interstitial = js.module(RNIntersitialModel.class);
        interstitial.setAppId("example-app");
        interstitial.setInterstitialId("example-interstitial");
        interstitial.requestAd();
        // The ad's load answer is a posted task, and show opens nothing until it has run.
        ShadowLooper.idleMainLooper();
        interstitial.show();
        ShadowLooper.idleMainLooper();
        print("RNGDTIntersitial.show opened a dialog: " + ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the dialog is what sends the close event to JS.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        print("RNGDTIntersitial: JS received " + js.received);

        js.received.clear();
        ViewManager manager = js.viewManager("RNGDTBanner");
        // Built through the manager with a themed context over JsSide's activity, as React would
        // build it, and given id 11 so the event carries that id.
        RNBannerView banner = (RNBannerView) manager.createView(new ThemedReactContext(js.context, js.activity), null);
        banner.setId(11);
        // Props go through ViewManagerPropertyUpdater, the same path that reaches the @ReactProp
        // setters.
        ViewManagerPropertyUpdater.updateProps(manager, banner,
                new ReactStylesDiffMap(JavaOnlyMap.of("appId", "example-app", "bannerId", "example-banner")));
        ShadowLooper.idleMainLooper();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        print("RNGDTBanner view 11 closed: JS received " + js.received);
    }
}
