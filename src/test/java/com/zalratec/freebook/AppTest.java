package com.zalratec.freebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private JsSide js;

    @Before
    public void start() throws Exception {
        js = new JsSide();
    }

    @Test
    public void startsWithTheManifestChannel() {
        YSTool.UMengValue = "unset";
        YSTool.isCommented = true;
        js.app.onCreate();
        assertEquals("xiaomi", YSTool.UMengValue);
        assertFalse(YSTool.isCommented);
        assertTrue(js.activity.getWindow().getDecorView().isShown());
    }
}
