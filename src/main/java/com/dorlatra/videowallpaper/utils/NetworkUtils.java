package com.dorlatra.videowallpaper.utils;

public class NetworkUtils {
    /** Set when the app starts, from the active network. */
    public static boolean isWifiAvailable;
}
