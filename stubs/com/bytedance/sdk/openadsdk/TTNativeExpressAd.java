// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean rendered;

    TTNativeExpressAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Renders on a later turn of the main thread, as the render of an express ad is not done at once. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rendered = true;
            if (listener != null) {
                // The stand-in's ad is a plain dialog: it draws no view of its own.
                listener.onRenderSuccess(null, 0, 0);
            }
        });
    }

    /** An ad that has not finished rendering shows nothing. */
    public void showInteractionExpressAd(Activity activity) {
        if (rendered) {
            slot.show(activity);
        }
    }

    /** The stand-in's ads lead nowhere: no type of interaction. */
    public int getInteractionType() {
        return 0;
    }
}
