/*
 * Keeps app-wide state in static fields: the distribution channel read from the manifest metadata
 * key BUGLY_APP_CHANNEL, and a review flag stored under iscommented in the SP preferences file.
 * init must run before setIsCommented, which writes through the preferences loaded there.
 */
package com.zalratec.freebook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class YSTool {

    private static SharedPreferences sp;

    public static boolean isCommented = false;

    /**
     * Default channel until init replaces it with the manifest value.
     */
    public static String UMengValue = "xiaomi";

    public static void init(Application application) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UMengValue = appInfo.metaData.getString("BUGLY_APP_CHANNEL");

        sp = application.getSharedPreferences("SP", Context.MODE_PRIVATE);
        isCommented = sp.getBoolean("iscommented", false);


    }

    public static void setIsCommented(boolean isCmt) {
        isCommented = isCmt;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("iscommented", isCmt);
        editor.commit();
    }

}
