/*
 * Shows one web page from the intent's data URI, with a title bar, a holder for full-screen video
 * and an image picker. The web view's setup and callbacks live in WebViewManager, which is given
 * this activity. Pause, resume and back are forwarded to it, so the web view follows the screen's
 * lifecycle, and back first closes a full-screen video. A picked image goes to whichever page
 * callback is waiting, and that callback is then cleared.
 */
package com.dorlatra.videowallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlatra.videowallpaper.View.ScrollWebView;
import com.dorlatra.videowallpaper.View.WebViewManager;
import com.tencent.smtt.sdk.ValueCallback;

public class BrowserActivity extends Activity {
    /**
     * Marks results from openImageChooserActivity; onActivityResult ignores any other request
     * code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;

    /**
     * Waiting page callback for a single URI; onActivityResult answers it once and nulls it, so no
     * later result reaches it again.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * The array form of the waiting callback; it gets a one-element array, or null when nothing
     * was picked.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    WebViewManager webViewManager;
    private TextView titleBar;
    private FrameLayout videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        titleBar = findViewById(R.id.title_bar);
        videoView = findViewById(R.id.video_view);
        ScrollWebView webView = findViewById(R.id.web_view);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        webViewManager = new WebViewManager(this, webView, progressBar, this);
        Uri data = getIntent().getData();
        // Only an intent that carries a URI loads anything; started without data, the screen stays
        // empty.
        if (data != null) {
            webViewManager.loadUrl(data.toString());
        }
    }

    public void onReceivedTitle(String title) {
        titleBar.setText(title);
    }

    public FrameLayout getVedioView() {
        return videoView;
    }

    /**
     * The window flag and the title bar's visibility are switched together, so the title never
     * shows over full-screen video.
     */
    public void showFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    public void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) return;
        // A result that is not OK, or has no data, becomes null, which the callbacks receive as
        // nothing picked.
        Uri result = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
        if (uploadMessageAboveL != null) {
            // Example: one picked content URI arrives as new Uri[]{uri}; a cancel arrives as null
            // rather than an empty array.
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        }
        // Checked separately from the array callback, so if both are set, both get the same pick.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewManager.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a full-screen video; only when none is showing does the screen finish
        // as usual.
        if (webViewManager.inCustomView()) {
            webViewManager.hideCustomView();
        } else {
            super.onBackPressed();
        }
    }
}
