/*
 * Static holder for the context that App passes at start, null until init runs, and for the text
 * zoom, which starts at NORMAL.
 */
package com.dorlatra.videowallpaper.utils;

import android.content.Context;

public class UIUtils {
    /** Text zoom in percent. */
    public static final int NORMAL = 100;
    public static int TEXTSIZE = NORMAL;
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
