// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void setDirectDownloadNetworkType(int type) {
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    /** The stand-in downloads nothing, so there is never an install to offer. */
    public boolean tryShowInstallDialogWhenExit(Context context, Object listener) {
        return false;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
