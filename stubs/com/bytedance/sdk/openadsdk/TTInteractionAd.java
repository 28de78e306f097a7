// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private final AdSlot slot;

    TTInteractionAd(AdSlot slot) {
        this.slot = slot;
    }

    public void showInteractionAd(Activity activity) {
        slot.show(activity);
    }
}
