package com.dorlatra.videowallpaper;

public class Constants {
    // Made-up ids: the ad SDK here is a stand-in (see stubs/ and the README).
    public static final String CSJ_APP_KEY = "5000001";
    public static final String rewardsAd = "945000001";
    public static final String popAd = "945000002";
    public static final boolean IS_SHOW_AD = true;
}
