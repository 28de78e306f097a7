/*
 * Drives BrowserActivity under Robolectric by calling the web view's own clients as the page
 * engine would. Each test starts the screen on a VIEW intent, takes the platform WebView behind
 * the SDK view, and fetches the WebViewClient and WebChromeClient that WebViewManager installed.
 * Results are read back from views, settings, window flags, started intents, alert dialogs and
 * shadow records. Static settings such as the picture mode persist across tests, so any test that
 * changes one restores it.
 */
package com.dorlatra.videowallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlatra.videowallpaper.View.ScrollWebView;
import com.dorlatra.videowallpaper.View.WebViewManager;
import com.dorlatra.videowallpaper.urlhttp.WebControl;
import com.dorlatra.videowallpaper.utils.CacheUtils;
import com.dorlatra.videowallpaper.utils.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String URL = "https://example.org/page";

    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private ScrollWebView x5;
    private WebView web;
    private WebViewClient client;
    private WebChromeClient chrome;

    /** Starts the app's screen on a VIEW intent, as a phone does for a link. */
    @Before
    public void start() {
        // setup() runs create, start and resume, so the intent's URL has already reached the web
        // view when a test begins.
        controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(URL))).setup();
        activity = controller.get();
        x5 = activity.findViewById(R.id.web_view);
        // The SDK view's inner view is cast to the platform WebView, so that its shadow exposes
        // the installed clients, the settings and the last loaded URL.
        web = (WebView) x5.getView();
        client = shadowOf(web).getWebViewClient();
        chrome = shadowOf(web).getWebChromeClient();
    }

    private TextView titleBar() {
        return activity.findViewById(R.id.title_bar);
    }

    private ProgressBar progressBar() {
        return activity.findViewById(R.id.progress_bar);
    }

    /**
     * Clicks the given button on the newest alert dialog and idles the main looper, so the click's
     * posted work runs before the caller checks results.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void opensTheLinkAndShowsItsTitle() {
        // onCreate loaded the link; once the page starts, the title bar shows its URL until the
        // page's own title replaces it.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, URL, null);
        assertEquals(URL, titleBar().getText().toString());
        chrome.onReceivedTitle(web, "Example");
        assertEquals("Example", titleBar().getText().toString());
    }

    @Test
    public void setsUpTheWebViewFromStoredSettings() {
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // java_obj is the name under which page scripts reach the image bridge that
        // imageBridgeCallsBackOnce exercises.
        assertNotNull(shadowOf(web).getJavascriptInterface("java_obj"));
        // A zoom set at run time goes straight into the web view's settings.
        activity.webViewManager.setTextSize(150);
        assertEquals(150, web.getSettings().getTextZoom());

        Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putInt(app, WebControl.TEXTSIZE, 120);
        // Calling start again builds a new screen, which reads the stored text size: 120 is used
        // as is.
        start();
        assertEquals(120, web.getSettings().getTextZoom());
        CacheUtils.putInt(app, WebControl.TEXTSIZE, 30);
        // A stored 30 is not used: the new screen shows 100 and writes 100 back to the store.
        start();
        assertEquals(100, web.getSettings().getTextZoom());
        assertEquals(100, CacheUtils.getInt(app, WebControl.TEXTSIZE, 0));
    }

    @Test
    public void loadsImagesByTheNoPictureSetting() {
        assertFalse(web.getSettings().getBlockNetworkImage());
        // isNoPicture is static, so the finally block returns it to 0 even when an assertion
        // fails.
        try {
            WebControl.isNoPicture = 1;
            NetworkUtils.isWifiAvailable = true;
            // Each restart reads the mode again: mode 1 on Wi-Fi loads images, and mode 1 off
            // Wi-Fi blocks them.
            start();
            assertFalse(web.getSettings().getBlockNetworkImage());
            NetworkUtils.isWifiAvailable = false;
            start();
            assertTrue(web.getSettings().getBlockNetworkImage());
            WebControl.isNoPicture = 2;
            NetworkUtils.isWifiAvailable = true;
            // Mode 2 blocks images even on Wi-Fi.
            start();
            assertTrue(web.getSettings().getBlockNetworkImage());
        } finally {
            WebControl.isNoPicture = 0;
        }
    }

    @Test
    public void routesLinksByScheme() {
        ShadowActivity shadow = shadowOf(activity);
        // A phone link is not loaded in the page: it is consumed (true) and sent out as a VIEW
        // intent carrying the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:10086", started.getDataString());
        // Another non-web scheme is sent out the same way.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/scan"));
        assertEquals("weixin://dl/scan", shadow.getNextStartedActivity().getDataString());

        // A market link is also consumed, but no activity is started for it.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertNull(shadow.getNextStartedActivity());

        // http, https and ftp stay in the web view (false) and bring the progress bar back; it is
        // hidden before each pass, so each pass proves it separately.
        for (String url : Arrays.asList("http://a.example/", "https://b.example/", "ftp://c.example/")) {
            progressBar().setVisibility(View.GONE);
            assertFalse(client.shouldOverrideUrlLoading(web, url));
            assertEquals(View.VISIBLE, progressBar().getVisibility());
        }

        // With activity checking on, starting an intent that no app can handle fails. The test
        // still expects the link to be consumed without a crash and with no start recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mqqapi://card/show"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void progressBarFollowsTheLoad() {
        ProgressBar bar = progressBar();
        // A new load shows the bar and starts it at 0.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getProgress());
        // The bar does not jump to the reported 30; after 500 ms of main-looper time it shows 95,
        // so it advances on its own timed steps.
        chrome.onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(95, bar.getProgress());

        // The page stays hidden during the early part of the load.
        assertEquals(View.INVISIBLE, x5.getVisibility());
        chrome.onProgressChanged(web, 40);
        // At a reported 40 the bar is gone, and after 200 ms more its progress reads 100, yet the
        // page is still hidden.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.INVISIBLE, x5.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(100, bar.getProgress());
        // The page becomes visible only at 60.
        chrome.onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, x5.getVisibility());

        x5.setVisibility(View.INVISIBLE);
        bar.setVisibility(View.VISIBLE);
        // onPageFinished hides the bar and shows the page whatever progress was reported, so both
        // states are forced back first to prove it.
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, x5.getVisibility());
    }

    @Test
    public void alertAndConfirmAnswerThePage() {
        List<Boolean> results = new ArrayList<>();
        // Each JsResult passes its answer to the list through its receiver, so the list shows
        // which answers reached the page.
        JsResult alertResult = new JsResult(result -> results.add(result.getResult()));
        // True means the app shows its own dialog instead of the default; OK on the alert confirms
        // the result with true.
        assertTrue(chrome.onJsAlert(web, URL, "hello", alertResult));
        AlertDialog alert = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("hello", shadowOf(alert).getMessage().toString());
        assertEquals(Arrays.asList(true), results);

        JsResult confirmResult = new JsResult(result -> results.add(result.getResult()));
        assertTrue(chrome.onJsConfirm(web, URL, "sure?", confirmResult));
        // Cancel on the confirm dialog, which carries the question icon, cancels the JsResult
        // instead of confirming it.
        AlertDialog confirm = answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("sure?", shadowOf(confirm).getMessage().toString());
        assertEquals(R.drawable.icon_question, shadowOf(confirm).getIconId());
        // Robolectric's JsResult records a cancel instead of reporting it to the receiver.
        assertTrue(shadowOf(confirmResult).wasCancelled());
        // Only the alert's answer is in the list.
        assertEquals(1, results.size());
    }

    @Test
    public void locationIsGrantedOnlyWhenAgreed() {
        List<String> granted = new ArrayList<>();
        // Each grant is recorded as origin, allow and retain joined by spaces, so one string
        // checks all three.
        android.webkit.GeolocationPermissions.Callback callback =
                (origin, allow, retain) -> granted.add(origin + " " + allow + " " + retain);

        chrome.onGeolocationPermissionsShowPrompt("https://example.org/", callback);
        // Declining calls the callback not at all; the dialog's message names the page's host.
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("example.org"));
        assertTrue(granted.isEmpty());

        chrome.onGeolocationPermissionsShowPrompt("https://example.org/", callback);
        // Agreeing grants that origin with retain true, in a single call.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("https://example.org/ true true"), granted);
    }

    @Test
    public void videoGoesFullScreenAndBack() {
        FrameLayout video = activity.getVedioView();
        // Counts how many times each custom view's hide callback runs: slot 0 for the first
        // player, slot 1 for the second.
        int[] hidden = new int[2];
        View player = new View(activity);
        // Showing a custom view puts it in the video holder, hides the page, turns the screen to
        // landscape and enters full screen.
        chrome.onShowCustomView(player, () -> hidden[0]++);
        assertSame(video, player.getParent());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, x5.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFullScreen(true);

        // A second show while one is on screen is refused at once: its own callback runs, and the
        // holder still has one child.
        chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
        assertEquals(1, hidden[1]);
        assertEquals(1, video.getChildCount());

        // Back closes the video instead of finishing: the first callback has run once, the holder
        // is empty and hidden, the page shows, portrait returns and full screen is off.
        activity.onBackPressed();
        assertEquals(1, hidden[0]);
        assertEquals(0, video.getChildCount());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, x5.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFullScreen(false);
        assertFalse(activity.isFinishing());

        chrome.onShowCustomView(player, () -> hidden[0]++);
        // A hide requested by the page tears down in the same way and runs the current callback,
        // which brings slot 0 to 2.
        chrome.onHideCustomView();
        assertEquals(2, hidden[0]);
        assertEquals(View.VISIBLE, x5.getVisibility());
        assertFullScreen(false);

        View buffering = chrome.getVideoLoadingProgressView();
        assertTrue(buffering instanceof ProgressBar);
        // The buffering indicator is a ProgressBar built once and returned again on later calls.
        assertSame(buffering, chrome.getVideoLoadingProgressView());

        activity.onBackPressed();
        // With no video showing, back finishes the screen as usual.
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks the window flag and the title bar together, since they must always agree.
     */
    private void assertFullScreen(boolean fullScreen) {
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(fullScreen, (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(fullScreen ? View.GONE : View.VISIBLE, titleBar().getVisibility());
    }

    @Test
    public void fileChooserHandsThePickToThePage() {
        List<Uri[]> many = new ArrayList<>();
        // Returning true tells the page the app handles the pick; the started intent is the system
        // chooser, which wraps the GET_CONTENT image request in EXTRA_INTENT.
        assertTrue(chrome.onShowFileChooser(web, many::add, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // An OK result with one URI reaches the array callback as a one-element array, and the
        // field is cleared afterwards.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, many.get(0));
        assertNull(activity.uploadMessageAboveL);

        List<Uri> one = new ArrayList<>();
        // The single-URI path: a cancel with no data delivers exactly one null and clears the
        // field.
        chrome.openFileChooser(one::add, "image/*", "");
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList((Uri) null), one);
        assertNull(activity.uploadMessage);
    }

    @Test
    public void imageBridgeCallsBackOnce() {
        WebViewManager.JavaScriptInterface bridge =
                (WebViewManager.JavaScriptInterface) shadowOf(web).getJavascriptInterface("java_obj");
        List<String> images = new ArrayList<>();
        activity.webViewManager.setCallback(images::add);
        bridge.openImage("https://example.org/a.png");
        bridge.openImage("https://example.org/b.png");
        // The callback is used once and then dropped: b.png goes nowhere, and c.png arrives only
        // after setCallback is called again.
        assertEquals(Arrays.asList("https://example.org/a.png"), images);
        activity.webViewManager.setCallback(images::add);
        bridge.openImage("https://example.org/c.png");
        assertEquals(2, images.size());
    }

    @Test
    public void certificateErrorCancelsTheLoad() {
        boolean[] cancelled = new boolean[1];
        // The handler only notes cancel, and the error itself is passed as null, so the test shows
        // the load is cancelled.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pauseAndResumeReachTheWebView() {
        // setup() has resumed the screen.
        assertTrue(shadowOf(web).wasOnResumeCalled());
        assertFalse(shadowOf(web).wasOnPauseCalled());
        controller.pause();
        // Pausing the screen must reach the platform web view through BrowserActivity.onPause.
        assertTrue(shadowOf(web).wasOnPauseCalled());
    }
}
