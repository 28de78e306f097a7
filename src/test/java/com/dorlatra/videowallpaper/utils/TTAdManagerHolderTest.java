/*
 * Checks when TTAdManagerHolder shows ads by collecting the alert dialogs that appear during each
 * call. AdSlot.show displays each shown ad as a dialog whose message is the ad's code id. Each
 * test first starts a BrowserActivity to host those dialogs, then compares the code ids shown
 * against its expected list, with an empty list meaning no ad.
 */
package com.dorlatra.videowallpaper.utils;

import static com.dorlatra.videowallpaper.Constants.popAd;
import static com.dorlatra.videowallpaper.Constants.rewardsAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorlatra.videowallpaper.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The holder's shown positions and click count last as long as the process, so each is used by
 * one test alone: the tests do not depend on their order.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdManagerHolderTest {
    private BrowserActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
    }

    /** The code ids of the ads that the action shows: the stand-in's dialogs carry them. */
    private static List<String> adsShownBy(Runnable action) {
        // Only dialogs shown after this point count, because ShadowDialog's list also holds those
        // shown earlier.
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        // Idling runs any work the action posted to the main thread before the dialogs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        List<String> codeIds = new ArrayList<>();
        for (Dialog dialog : dialogs.subList(before, dialogs.size())) {
            // The cast relies on every shown dialog being an AlertDialog, which is what
            // AdSlot.show builds.
            codeIds.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return codeIds;
    }

    private static List<String> none() {
        return Collections.emptyList();
    }

    @Test
    public void appStartSetsUpTheAdSdk() {
        assertNotNull(TTAdManagerHolder.get());
        // App.onCreate has already run init at process start, so the holder returns the SDK's own
        // manager.
        assertSame(TTAdSdk.getAdManager(), TTAdManagerHolder.get());
    }

    @Test
    public void splashAdShowsOncePerPosition() {
        TTAdManagerHolder holder = new TTAdManagerHolder();
        // An empty code id shows nothing; a code id shows once for home, not again for home, and
        // once more for detail.
        assertEquals(none(), adsShownBy(() -> holder.showSplashAd("", "home", activity)));
        assertEquals(Arrays.asList("887001"), adsShownBy(() -> holder.showSplashAd("887001", "home", activity)));
        assertEquals(none(), adsShownBy(() -> holder.showSplashAd("887001", "home", activity)));
        assertEquals(Arrays.asList("887001"), adsShownBy(() -> holder.showSplashAd("887001", "detail", activity)));
    }

    @Test
    public void initAdLoadsWithoutShowing() {
        // initAd only loads, so no dialog appears.
        assertEquals(none(), adsShownBy(() -> TTAdManagerHolder.initAd(activity)));
    }

    @Test
    public void fullAdShowsTheRewardVideo() {
        // Called without a code id, showFullAd uses rewardsAd; a code id that is passed in
        // replaces it.
        assertEquals(Arrays.asList(rewardsAd), adsShownBy(() -> TTAdManagerHolder.showFullAd(activity)));
        assertEquals(Arrays.asList("887002"), adsShownBy(() -> TTAdManagerHolder.showFullAd(activity, "887002")));
    }

    @Test
    public void popupAdShowsTheExpressAd() {
        assertEquals(Arrays.asList(popAd), adsShownBy(() -> TTAdManagerHolder.addPopupAd(activity)));
    }

    @Test
    public void randomAdByPosition() {
        // Trace by position: 4 and 51 show nothing, 30 and 150 show popAd, and 50 shows rewardsAd.
        assertEquals(none(), adsShownBy(() -> TTAdManagerHolder.addRandomAd(4, activity)));
        assertEquals(Arrays.asList(popAd), adsShownBy(() -> TTAdManagerHolder.addRandomAd(30, activity)));
        assertEquals(Arrays.asList(rewardsAd), adsShownBy(() -> TTAdManagerHolder.addRandomAd(50, activity)));
        assertEquals(Arrays.asList(popAd), adsShownBy(() -> TTAdManagerHolder.addRandomAd(150, activity)));
        assertEquals(none(), adsShownBy(() -> TTAdManagerHolder.addRandomAd(51, activity)));
    }

    @Test
    public void randomAdByClickCount() {
        // The first call shows nothing; after it, multiples of 7 show popAd and other multiples of
        // 4 show rewardsAd, so 28 shows only the popup.
        assertEquals(none(), adsShownBy(() -> TTAdManagerHolder.addRandomAd(activity)));
        List<Integer> fullAds = Arrays.asList(4, 8, 12, 16, 20, 24);
        List<Integer> popups = Arrays.asList(7, 14, 21, 28);
        for (int count = 1; count <= 28; count++) {
            List<String> expected = popups.contains(count) ? Arrays.asList(popAd)
                    : fullAds.contains(count) ? Arrays.asList(rewardsAd) : none();
            // The count goes into the failure message, so a mismatch names the call that broke the
            // pattern.
            assertEquals("count " + count, expected,
                    adsShownBy(() -> TTAdManagerHolder.addRandomAd(activity)));
        }
    }

    @Test
    public void randomAdShowsPopupOrFullAd() {
        // With true, exactly one ad shows, and either kind passes, so the result does not depend
        // on which one is picked.
        List<String> shown = adsShownBy(() -> TTAdManagerHolder.addRandomAd(true, activity));
        assertEquals(1, shown.size());
        assertTrue(Arrays.asList(popAd, rewardsAd).contains(shown.get(0)));
    }
}
