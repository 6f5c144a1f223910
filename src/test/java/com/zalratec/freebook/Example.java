package com.zalratec.freebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (MainApplication, MainActivity) and calls its modules as the JS screens do, printing what JS
 * receives. Not one of the tests: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        JsSide js = new JsSide();
        print("MainActivity started, channel " + YSTool.UMengValue + ", commented " + YSTool.isCommented);
    }
}
