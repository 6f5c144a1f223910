/*
 * Hosts the React root component "freebook" and notifies CommentManager's shared instance each
 * time the activity returns to the foreground.
 */
package com.zalratec.freebook;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "freebook";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the app, for instance from the store that goToComment opened.
        CommentManager.getInstance().enterForeground();
    }
}
