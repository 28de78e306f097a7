// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
    String getButtonText();

    String getTitle();
}
