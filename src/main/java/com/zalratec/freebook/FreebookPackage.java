/*
 * Registers the app's native pieces with React Native: CommentManager, OpenccModule and
 * RNIntersitialModel as modules, and RNBannerViewManager as the only view manager. MainApplication
 * lists this package beside MainReactPackage.
 */
package com.zalratec.freebook;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zalratec.freebook.rngdt.RNBannerViewManager;
import com.zalratec.freebook.rngdt.RNIntersitialModel;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules and views for JS.
 */
public class FreebookPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module objects, so two callers never share module state; JsSide
        // relies on this list to find a module by its class.
        return Arrays.<NativeModule>asList(
                new CommentManager(reactContext),
                new OpenccModule(reactContext),
                new RNIntersitialModel(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // JS finds this manager by the name it returns, RNGDTBanner.
        return Arrays.<ViewManager>asList(new RNBannerViewManager());
    }
}
