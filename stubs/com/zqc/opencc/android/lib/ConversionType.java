// Stub of the OpenCC Android library, which no registry serves: the conversions asked for.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /**
     * Only S2T exists here; the OpenCC library's enum offers more conversions.
     */
    S2T
}
