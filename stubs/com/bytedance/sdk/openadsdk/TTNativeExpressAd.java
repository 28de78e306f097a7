// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTNativeExpressAd {
    private final AdSlot slot;

    TTNativeExpressAd(AdSlot slot) {
        this.slot = slot;
    }

    /** The stand-in's ad is a plain dialog, so there is nothing to draw ahead of showing it. */
    public void render() {
    }

    public void showInteractionExpressAd(Activity activity) {
        slot.show(activity);
    }

    /** The stand-in's ads lead nowhere: no type of interaction. */
    public int getInteractionType() {
        return 0;
    }
}
