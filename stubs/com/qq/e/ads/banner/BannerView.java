// Stand-in for the GDT ad SDK's banner, an ad service that no registry serves: no network, no real ad.
// loadAD answers later on the main looper: with both ids a solid placeholder shows, else onNoAD.
// setShowClose(true) adds a "Close" button that hides the banner and calls onADClosed.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    public static final int ERROR_NO_ID = 400;

    private final String appId;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
        // One placeholder, nothing to rotate.
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_NO_ID));
                    return;
                }
                setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                listener.onADReceiv();
            }
        });
    }

    public void setShowClose(boolean showClose) {
        if (!showClose) {
            return;
        }
        Button close = new Button(getContext());
        close.setText("Close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                listener.onADClosed();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
