/*
 * Sends the user to an app store page and treats a long enough time away as a completed review,
 * exposed to JavaScript as ConfigureManager. goToComment starts a one-second tick counter on the
 * shared singleton through enterBackground, then opens the store chosen from YSTool.UMengValue.
 * enterForeground stops the counter and, past the threshold, persists the flag through YSTool and
 * emits comment_success. Bridge instances and the singleton are separate objects, so goToComment
 * copies its React context into the singleton before any emit.
 */
package com.zalratec.freebook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

public class CommentManager extends ReactContextBaseJavaModule {

    boolean isEnterForeground = false;
    boolean isEnterBackground = false;

    private static CommentManager mInstance = null;
    private long time;
    /**
     * Threshold in one-second ticks: time must exceed 15, so at least 16 ticks away count as a
     * review.
     */
    private final static int MAX_TIME = 15;
    private Handler mHandler;
    private Map<String, String> markets;
    private ReactApplicationContext rctContext;

    private boolean isCommented = false;

    public CommentManager(ReactApplicationContext reactContext) {
        super(reactContext);
        rctContext = reactContext;
    }

    /**
     * Builds the singleton lazily with a null React context and runs init; emitting from
     * enterForeground relies on setRCTContext having been called first.
     */
    public static CommentManager getInstance() {
        if (mInstance == null) {
            mInstance = new CommentManager(null);
            mInstance.init();
        }
        return mInstance;
    }

    void setRCTContext(ReactApplicationContext context) {
        rctContext = context;
    }

    @Override
    public String getName() {
        return "ConfigureManager";
    }


    void init() {
        mHandler = new Handler();
        markets = new HashMap<>();
        // Keys are channel values looked up with YSTool.UMengValue; values are store package names
        // set on the market intent.
        markets.put("xiaomi", "com.xiaomi.market");
        markets.put("baidu", "com.baidu.appsearch");
        markets.put("tenxun", "com.tencent.android.qqdownloader");
        markets.put("samsung", "com.sec.android.app.samsungapps");
        markets.put("huawei", "com.huawei.appmarket");
        markets.put("oppo", "com.oppo.market");
        markets.put("vivo", "com.bbk.appstore");
        markets.put("jinli", "com.gionee.aora.market");
        markets.put("google", "com.android.vending");
        markets.put("google1", "com.android.vending");
    }

    public void enterBackground() {
        isEnterBackground = true;
        isEnterForeground = false;
        // Each run adds one to time and reposts itself a second later until it sees
        // isEnterForeground.
        Runnable updateRun = new Runnable() {
            @Override
            public void run() {
                time++;
                Log.v("CommentManager", time + "");
                // Stops a tick that was already running when enterForeground cleared the queue,
                // instead of reposting.
                if (isEnterForeground) {
                    mHandler.removeCallbacksAndMessages(null);
                    isEnterForeground = false;
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        mHandler.postDelayed(updateRun, 1000);
    }

    public void enterForeground() {
        if (isEnterBackground) {
            isEnterForeground = true;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacks(null);
            // Example: returning after about 20 ticks gives time 20 > 15, so the flag is saved and
            // comment_success is sent; after 10 ticks nothing is sent.
            if (time > MAX_TIME) {
                isCommented = true;
                YSTool.setIsCommented(isCommented);
                rctContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("comment_success", null);
            }
            time = 0;
        }
    }

    /**
     * @return whether user has commented
     */
    public boolean isCommented() {
        return isCommented;
    }


    /**
     * go to market to give a comment and score
     */
    public void goToMarkt(Context context) {
        String appPkg = "com.zalratec.freebook";
        // Null when the channel is not in the table; the intent then gets no package and the
        // system picks any market handler.
        String marketPkg = markets.get(YSTool.UMengValue);
        // Samsung channels open the Samsung store's Main activity with its web detail URL; a
        // missing store only prints the exception.
        if (YSTool.UMengValue.contains("samsung")) {
            Intent goToMarket = new Intent();
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                    + appPkg);
            goToMarket.setClassName("com.sec.android.app.samsungapps",
                    "com.sec.android.app.samsungapps.Main");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goToMarket.setData(uri);
            try {
                context.startActivity(goToMarket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (!TextUtils.isEmpty(appPkg)) {
                    Uri uri = Uri.parse("market://details?id=" + appPkg);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!TextUtils.isEmpty(marketPkg)) {
                        intent.setPackage(marketPkg);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts the away timer before opening the store and gives the singleton this module's context
     * for the later emit; msg is ignored.
     */
    @ReactMethod
    void goToComment(String msg) {
        CommentManager.getInstance().enterBackground();
        CommentManager.getInstance().setRCTContext(rctContext);
        CommentManager.getInstance().goToMarkt(rctContext);
    }

    @ReactMethod
    void directGoToComment(String msg) {
        CommentManager.getInstance().goToMarkt(rctContext);
    }

}
