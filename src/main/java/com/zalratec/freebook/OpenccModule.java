/*
 * Exposes OpenCC simplified-to-traditional Chinese conversion to JavaScript as
 * OpenccManager.convertS2T, converting synchronously within the bridge call and returning the text
 * through a callback.
 */
package com.zalratec.freebook;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

/**
 * Opencc module with unified interface for JavaScript usage
 *
 */
public class OpenccModule extends ReactContextBaseJavaModule {

  public OpenccModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "OpenccManager";
  }

  @ReactMethod
  public void convertS2T(String text, Callback callback) {
    String newText = ChineseConverter.convert(text, ConversionType.S2T, getReactApplicationContext());
    // A null first argument signals no error; the second carries the converted text.
    callback.invoke(null, newText);
  }

}
