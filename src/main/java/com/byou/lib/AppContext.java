/*
 * Static holder for the Application; application stays null until set is called.
 */
package com.byou.lib;

import android.app.Application;

public class AppContext {

    public static Application application;

    // Keeps the Application for the library
    public static void set(Application app) {
        application = app;
    }
}
