/*
 * AlertDialog builder whose title, message and icon setters return CommonDialog rather than the
 * base builder, so calls to them chain with each other.
 */
package com.dorlatra.videowallpaper;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialog extends AlertDialog.Builder {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setTitleEx(String title) {
        setTitle(title);
        return this;
    }

    public CommonDialog setMessageEx(String message) {
        setMessage(message);
        return this;
    }

    public CommonDialog setTitleIcon(int iconId) {
        setIcon(iconId);
        return this;
    }
}
