// Stand-in for the GDT ad SDK, an ad service that no registry serves: what a BannerView tells its listener.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADClosed() {
    }

    public void onADExposure() {
    }
}
