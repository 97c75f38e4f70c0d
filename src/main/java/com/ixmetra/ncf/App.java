/*
 * Keeps the running Application in a static field so code without a Context can reach it through
 * getInstance(); it is null until onCreate() has run.
 */
package com.ixmetra.ncf;

import android.app.Application;

/**
 * 应用入口，保存全局实例
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
