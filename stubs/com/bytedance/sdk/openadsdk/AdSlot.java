// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    /** Shows a plain dialog naming the code id, so that a person sees which ad would show. */
    void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(codeId).show();
    }

    public static class Builder {
        private String codeId;
        private int adCount;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder setAdCount(int adCount) { this.adCount = adCount; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setRewardName(String name) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return new AdSlot(codeId, adCount);
        }
    }
}
