/*
 * Robolectric tests that drive the app through JsSide as JS would. They cover start-up reading the
 * manifest channel, the store-review flow whose absence timer decides whether JS gets
 * comment_success, the direct store link that starts no timer, and the Simplified-to-Traditional
 * conversion callback.
 */
package com.zalratec.freebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private JsSide js;

    @Before
    public void start() throws Exception {
        // A fresh JsSide per test starts MainActivity again, so each test begins with an empty
        // received list.
        js = new JsSide();
    }

    /** The user stays in the store for this long, then comes back to MainActivity. */
    private void awayFor(int seconds) {
        // Pausing then resuming runs MainActivity.onResume, which calls enterForeground. Idling
        // the main looper in between advances Robolectric's clock by the given seconds, and that
        // gap is what the timer measures.
        js.controller.pause();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        js.controller.resume();
    }

    @Test
    public void startsWithTheManifestChannel() {
        // These values can only be overwritten by onCreate, so the asserts below prove that it
        // ran.
        YSTool.UMengValue = "unset";
        YSTool.isCommented = true;
        js.app.onCreate();
        assertEquals("xiaomi", YSTool.UMengValue);
        assertFalse(YSTool.isCommented);
        assertTrue(js.activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void goToCommentCountsALongAbsenceAsAComment() {
        CommentManager comments = js.module(CommentManager.class);
        // With an empty argument, the test expects a market link for this app's id, aimed at the
        // store package of the manifest channel.
        comments.goToComment("");
        Intent store = shadowOf(js.app).getNextStartedActivity();
        assertEquals("market://details?id=com.zalratec.freebook", store.getDataString());
        assertEquals("com.xiaomi.market", store.getPackage());

        // A 15 s absence is expected to count as no comment, so JS receives nothing.
        awayFor(15);
        assertEquals(Collections.emptyList(), js.received);

        comments.goToComment("");
        // A 16 s absence is expected to count, so the limit lies above 15 s and at most at 16 s;
        // the event reaches JS and the flag is set.
        awayFor(16);
        assertEquals(Collections.singletonList("comment_success"), js.received);
        assertTrue(CommentManager.getInstance().isCommented());
        // Clearing the in-memory flag and running init again shows that the flag was saved, not
        // just held in memory.
        YSTool.isCommented = false;
        YSTool.init(js.app);
        assertTrue(YSTool.isCommented);
    }

    @Test
    public void directGoToCommentOpensTheSamsungStoreWithoutTheTimer() {
        // Setting the channel directly makes directGoToComment pick that channel's store component
        // and web-style link.
        YSTool.UMengValue = "samsung_cn";
        js.module(CommentManager.class).directGoToComment("");
        Intent store = shadowOf(js.app).getNextStartedActivity();
        assertEquals("com.sec.android.app.samsungapps.Main", store.getComponent().getClassName());
        assertEquals("http://www.samsungapps.com/appquery/appDetail.as?appId=com.zalratec.freebook",
                store.getDataString());

        // Even 60 s away sends nothing, because this path is expected to start no timer.
        awayFor(60);
        assertEquals(Collections.emptyList(), js.received);
    }

    @Test
    public void convertS2TAnswersWithTraditionalChinese() {
        List<Object> answer = new ArrayList<>();
        // The callback is expected to get two arguments, null and then the converted text; the
        // Latin letters and the fullwidth punctuation pass through unchanged.
        js.module(OpenccModule.class).convertS2T("简体中文，开发者说：Hello 世界！",
                args -> answer.addAll(Arrays.asList(args)));
        assertEquals(Arrays.asList(null, "簡體中文，開發者說：Hello 世界！"), answer);
    }
}
