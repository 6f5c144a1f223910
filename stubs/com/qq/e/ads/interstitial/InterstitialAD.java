// Stand-in for the GDT ad SDK's interstitial ad, an ad service that no registry serves: no network, no real ad.
// loadAD answers later on the main looper, never inside the call: onADReceive with both ids, else onNoAD.
// show opens a plain placeholder dialog once loaded; dismissing it calls onADClosed.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    public static final int ERROR_NO_ID = 400;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
                if (loaded) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(ERROR_NO_ID));
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
        dialog = new Dialog(activity);
        dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        dialog.show();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
