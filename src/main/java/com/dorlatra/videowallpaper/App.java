/*
 * Runs once at process start and fills static state the screens read later: the application
 * context, the screen size in pixels, a Wi-Fi flag, and then the ad manager setup.
 */
package com.dorlatra.videowallpaper;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.dorlatra.videowallpaper.utils.Execute;
import com.dorlatra.videowallpaper.utils.NetworkUtils;
import com.dorlatra.videowallpaper.utils.TTAdManagerHolder;
import com.dorlatra.videowallpaper.utils.UIUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Execute.screenWidth = metrics.widthPixels;
        Execute.screenHeight = metrics.heightPixels;
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // False with no active network, when it is not connected, or when its type is not Wi-Fi.
        // It is read only here, so later network changes do not update it.
        NetworkUtils.isWifiAvailable = info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
        TTAdManagerHolder.init(this);
    }
}
