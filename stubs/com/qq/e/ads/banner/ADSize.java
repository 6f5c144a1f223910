// Stand-in for the GDT ad SDK, an ad service that no registry serves: the banner sizes asked for.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
