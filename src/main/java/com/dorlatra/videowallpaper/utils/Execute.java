package com.dorlatra.videowallpaper.utils;

public class Execute {
    /** Set when the app starts, from the display metrics. */
    public static int screenWidth;
    public static int screenHeight;
}
