// Stand-in for the ad SDK, which no registry here serves: written from TTAdManagerHolder's calls
// alone, with only the members that it calls. No network: see the README.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Answers each load at once: an error for a slot with no code id, else ads for that slot. */
public class TTAdNative {
    private static final int NO_CODE_ID = 40001;

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(NO_CODE_ID, "no code id");
        } else {
            listener.onInteractionAdLoad(new TTInteractionAd(slot));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(NO_CODE_ID, "no code id");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        }
    }

    /** As many ads as the slot asks for, one when it asks for none. */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(NO_CODE_ID, "no code id");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new TTNativeExpressAd(slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }
}
