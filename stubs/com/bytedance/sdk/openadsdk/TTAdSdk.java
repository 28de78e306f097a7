// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
