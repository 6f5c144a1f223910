// Stub of the OpenCC Android library, which no registry serves: hands the conversion on to opencc4j.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class ChineseConverter {

    /** S2T, the only type: Simplified to Traditional Chinese. */
    public static String convert(String text, ConversionType type, Context context) {
        // In this stub the type and the context are unused and the text always goes to
        // Traditional, unlike the OpenCC library, which converts by the given type.
        return ZhConverterUtil.toTraditional(text);
    }
}
