/*
 * Adds nothing to X5WebView; both constructors pass straight through, and the two-argument one
 * lets layouts inflate it.
 */
package com.dorlatra.videowallpaper.View;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollWebView extends X5WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
