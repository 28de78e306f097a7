package com.dorlatra.videowallpaper.urlhttp;

public class WebControl {
    public static final String TEXTSIZE = "textsize";
    public static final String NOHISTORY_TOGGLE = "nohistory_toggle";
    // 0: always load images; 1: only on Wi-Fi; any other value: never.
    public static int isNoPicture = 0;
}
