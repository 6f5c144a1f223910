/*
 * Harness shared by AppTest, AdsTest and Example. The constructor starts MainActivity under
 * Robolectric, gives a React context a proxy CatalystInstance, and pulls FreebookPackage out of
 * MainApplication's host by reflection. module and viewManager then ask that package for fresh
 * objects by class or by name. Every JS-module call made through the proxy becomes one string in
 * received, which tests compare against expected values.
 */
package com.zalratec.freebook;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Plays the JS side, whose engine has no build for the JVM: starts MainActivity, gives the app's package a React
 * context and records what reaches JS: emitted events as their name, view events as "viewId name".
 */
public class JsSide {

    /**
     * Appended by the proxy handlers in call order; Example clears it between steps.
     */
    public final List<String> received = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Wraps the application rather than the activity; onHostResume below supplies the current
     * activity.
     */
    public final ReactApplicationContext context = new ReactApplicationContext(app);

    /** The app's own package, as MainApplication registers it. */
    public final FreebookPackage appPackage;

    public JsSide() throws Exception {
        // SoLoader, which ReactActivity starts, needs a folder of native libraries; Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = new File("target").getAbsolutePath();
        // setup runs create, start and resume, so onResume and its call into CommentManager have
        // already run once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Native libraries of React Native, loaded by the classes the stand-in names, are not there: skip them.
        SoLoader.setInTestMode();
        // Every JS module the context hands out comes from this proxy, so events the modules send
        // end up in received.
        context.initializeWithInstance(standIn(CatalystInstance.class));
        // Modules that ask the context for its current activity get MainActivity.
        context.onHostResume(activity);
        // getPackages is protected, hence the reflection. It builds a new list on each call, so
        // appPackage is its own instance.
        Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        packages.setAccessible(true);
        // findFirst().get() throws if MainApplication no longer registers FreebookPackage.
        appPackage = ((List<?>) packages.invoke(((ReactApplication) app).getReactNativeHost())).stream()
                .filter(FreebookPackage.class::isInstance).map(FreebookPackage.class::cast).findFirst().get();
    }

    public <T extends NativeModule> T module(Class<T> type) {
        // Builds every module anew on each call and returns the first of the requested type, so
        // two calls give two objects with separate state.
        for (NativeModule module : appPackage.createNativeModules(context)) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError(type + " is not in the app's package");
    }

    public ViewManager viewManager(String name) {
        for (ViewManager manager : appPackage.createViewManagers(context)) {
            if (manager.getName().equals(name)) {
                return manager;
            }
        }
        throw new AssertionError(name + " is not in the app's package");
    }

    /** A CatalystInstance (and what it hands out) whose JS modules record each call. */
    @SuppressWarnings("unchecked")
    private <T> T standIn(Class<T> type) {
        // Each interface method is answered by its return type. getJSModule yields a recording
        // proxy, boolean methods give false, interface types give another proxy of this kind, and
        // everything else gives null. A method returning another primitive would fail unboxing
        // null, so only the other return kinds can be called.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getJSModule")) {
                // args[0] is the requested JS module interface; the recording proxy implements
                // every method of it, so emits and view events alike are recorded.
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{(Class<?>) args[0]}, (js, call, values) -> {
                    // Nulls are dropped and the rest joined with spaces. An event sent with no
                    // payload records as its name; a view event with id 7, name onAdClosed and a
                    // null payload records as "7 onAdClosed".
                    received.add(Arrays.stream(values).filter(Objects::nonNull).map(String::valueOf)
                            .collect(Collectors.joining(" ")));
                    return null;
                });
            }
            Class<?> returned = method.getReturnType();
            return returned == boolean.class ? false : returned.isInterface() ? standIn(returned) : null;
        });
    }
}
