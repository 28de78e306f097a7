/*
 * Connects a ScrollWebView to BrowserActivity. The constructor applies the stored text zoom and
 * the image-loading policy, then installs the WebViewClient and WebChromeClient fields, which
 * report page events back to the activity. Links with a scheme other than http, https or ftp
 * either open another app through an ACTION_VIEW intent or are dropped. Web navigations restart a
 * decelerating progress animation that onProgressChanged finishes and hides. Alerts, confirms and
 * location requests appear as CommonDialog windows, file choosers are passed to the activity, and
 * full-screen video moves between the activity's video container and the web view, with
 * xCustomView non-null while it is shown.
 */
package com.dorlatra.videowallpaper.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorlatra.videowallpaper.BrowserActivity;
import com.dorlatra.videowallpaper.CommonDialog;
import com.dorlatra.videowallpaper.R;
import com.dorlatra.videowallpaper.bean.RuleItem;
import com.dorlatra.videowallpaper.urlhttp.WebControl;
import com.dorlatra.videowallpaper.utils.CacheUtils;
import com.dorlatra.videowallpaper.utils.NetworkUtils;
import com.dorlatra.videowallpaper.utils.UIUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebViewManager {
    public ScrollWebView mWebView;
    /**
     * Mirrors the value last drawn by the progress animation. onProgressChanged reads it to decide
     * when to run the final step to 100.
     */
    public int mCurProgress = 0;//0-100
    private Context context;
    private ValueAnimator backTopAni;
    private List<RuleItem> mForbitRules;
    public static final int sMaxProgress = 90;
    private List<String> mForbitList;
    private WebSettings settings;
    private ProgressBar progressBar;
    private int top_search_height;
    /**
     * Only URLs passed to loadUrl are appended here, so pages reached by following links are not
     * recorded.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<>();
    String currTitle;
    private boolean isNohistory = false;
    private ValueCallback<Uri> uploadFile;
    private android.webkit.ValueCallback<Uri[]> mFilePathCallback;

    public BrowserActivity webViewPage;
    private Callback callback;
    private FrameLayout videoview;
    private View xprogressvideo;
    /**
     * Set together with xCustomView in onShowCustomView and told the view is hidden in
     * onHideCustomView.
     */
    IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Non-null exactly while full-screen video is shown; inCustomView and the duplicate check in
     * onShowCustomView both rely on this.
     */
    View xCustomView;
    View myNormalView;

    /**
     * The context is cast to Activity and BrowserActivity in the chrome client, so full-screen
     * video and file choosers need a BrowserActivity here. init runs last, so settings and both
     * clients are ready once construction returns.
     */
    public WebViewManager(BrowserActivity webViewPage, ScrollWebView webview,
                          ProgressBar progressbar, Context context) {

        this.webViewPage = webViewPage;
        this.mWebView = webview;
        this.progressBar = progressbar;
        this.context = context;
        init();
    }

    /**
     * Takes a percentage for setTextZoom, for example 100 for unscaled text. It depends on
     * settings, which initWebSettings assigns during construction.
     */
    public void setTextSize(int textSize) {
        settings.setTextZoom(textSize);
    }

    /**
     * The bar's range is fixed at 0 to 100 here, which matches both the ranges refreshProgress
     * animates and the values onProgressChanged checks.
     */
    private void init() {
        initWebSettings(mWebView);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        top_search_height = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);

    }

    /**
     * settings must be fetched first, because loadImage and setTextSize both write through it.
     */
    private void initWebSettings(X5WebView mWebView) {
        settings = mWebView.getSettings();
        // Page scripts reach the nested JavaScriptInterface under the global name java_obj, for
        // example java_obj.openImage(src).
        mWebView.addJavascriptInterface(new JavaScriptInterface(),
                "java_obj");
        loadImage();

        // The current static value serves as the default when nothing is stored. After this line
        // the static always holds the value in use.
        UIUtils.TEXTSIZE = CacheUtils.getInt(UIUtils.getContext(), WebControl.TEXTSIZE, UIUtils.TEXTSIZE); // 获取存储的值
        // Any stored zoom below 50 is treated as invalid. For example, a stored 30 becomes
        // UIUtils.NORMAL and is written back, so it is not read again on the next start.
        if (UIUtils.TEXTSIZE < 50) {
            UIUtils.TEXTSIZE = UIUtils.NORMAL;
            CacheUtils.putInt(UIUtils.getContext(), WebControl.TEXTSIZE, UIUtils.TEXTSIZE); // 保存默认值
        }

        setTextSize(UIUtils.TEXTSIZE);

        //TBS OPt
        mWebView.setSetting();

    }

    /**
     * Reads the NOHISTORY_TOGGLE preference, defaulting to false. init does not call this, so
     * isNohistory stays false until a caller does.
     */
    public void initNopicture() {
        isNohistory = CacheUtils.getBoolean(UIUtils.getContext(),
                WebControl.NOHISTORY_TOGGLE, false);
    }

    /**
     * Runs only from initWebSettings, so the policy is fixed when the manager is built. A mode of
     * 0 always loads images, 1 loads them only while NetworkUtils reports Wi-Fi, and any other
     * value blocks network images.
     */
    private void loadImage() {
        if ((WebControl.isNoPicture == 0)
                || (WebControl.isNoPicture == 1 && NetworkUtils.isWifiAvailable)) {
            Log.e("cxh", "加载图片");
            settings.setBlockNetworkImage(false);
        } else {
            Log.e("cxh", "不加载图片");
            settings.setBlockNetworkImage(true);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setForbitList(List<String> forbitList) {
        mForbitList = forbitList;
    }

    public void setForbitRules(List<RuleItem> forbitRules) {
        mForbitRules = forbitRules;
    }

    /**
     * The callback fires once at most: openImage clears it after the first call, so it must be set
     * again for each image request.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        /**
         * Passes the page-supplied string to the pending callback and then drops the callback, so
         * later calls do nothing until setCallback runs again.
         */
        @JavascriptInterface
        public void openImage(String img) {
            if (callback != null) {
                callback.call(img);
                callback = null;
            }
        }


        /**
         * Accepts HTML from the page but does nothing with it.
         */
        @JavascriptInterface
        public void getSource(String html) {

        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Goes through the chrome client so exit follows the same path as a page-initiated exit. It
     * returns at once when no video is full screen.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    public WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Converts the request to its URL string so both overloads share one decision path.
            return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                // startsWith("http") already matches https URLs, so any http, https or ftp URL
                // skips this block and reaches refreshProgress, returning false so the web view
                // loads it.
                if (!url.startsWith("http") && !url.startsWith("https")
                        && !url.startsWith("ftp")) {
                    Uri uri = Uri.parse(url);
                    // Only strings with a parsed scheme are intercepted. For example, "tel:123"
                    // opens the dialer and returns true. "foo:bar" also returns true, but no app
                    // is started and nothing loads. A string with no scheme falls through and
                    // loads normally.
                    if (!TextUtils.isEmpty(uri.getScheme())) {
                        if (url.startsWith("tel:") || url.startsWith("sms:")
                                || url.startsWith("dc:")
                                || url.startsWith("wtai:")
                                || url.startsWith("weixin://")
                                || url.startsWith("alipays://")
                                || url.startsWith("alipay://")
                                || url.startsWith("mqqapi://")
                                || url.startsWith("wtloginmqq://")
                                || url.startsWith("mqqwpa://")) {  //  跳转外部应用
                            if (url.startsWith("wtloginmqq://")) {

                            }
                            // If no app handles the URI, the page stays where it is.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                        // Returning true stops the web view from trying to load the non-web URL
                        // itself, whether or not an app was launched.
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            // Every navigation the web view loads restarts the bar from 0.
            refreshProgress();
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the URL as a provisional title. onReceivedTitle and onPageFinished later
            // replace it with the page title.
            if (webViewPage != null)
                webViewPage.onReceivedTitle(url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        public void onReceivedError(WebView webView, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        // Like the annotated overload below, it cancels, so a page with a certificate error does
        // not load.
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedSslError(WebView webView,
                                       com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler,
                                       com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // cancel aborts the load instead of continuing past the certificate error.
            sslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView webView, String url) {
            // Returning null lets the web view fetch every resource itself.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Hides the bar and shows the page even if onProgressChanged never reported 40 or 60
            // for this load.
            progressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);

            if (webViewPage != null)
                webViewPage.onReceivedTitle(view.getTitle());
            super.onPageFinished(view, url);
        }

    };

    /**
     * Animates 0 to 95 over 400 ms. The last step to 100 happens only when onProgressChanged sees
     * mCurProgress at 95 or above.
     */
    public void refreshProgress() {
        mCurProgress = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        anim(0, 95, 400);
    }

    /**
     * Only one animator is active at a time. A running one has its update listeners removed before
     * cancel, so it cannot write stale values into the bar or mCurProgress after the new one
     * starts.
     */
    private void anim(int from, int to, int duration) {
        if (backTopAni != null) {
            if (backTopAni.isRunning()) {
                backTopAni.removeAllUpdateListeners();
                backTopAni.cancel();
            }
        }

        backTopAni = ValueAnimator.ofInt(from, to);
        backTopAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so the cast always succeeds.
                int value = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(value);
                mCurProgress = value;
            }
        });
        backTopAni.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Listeners are released once the run completes, so a finished animator keeps no
                // references to the bar.
                backTopAni.removeAllUpdateListeners();
                backTopAni.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        backTopAni.setDuration(duration);
        // The decelerating curve moves the bar quickly at first and slowly as it nears the target,
        // for example 95.
        backTopAni.setInterpolator(new DecelerateInterpolator());
        backTopAni.start();
    }

    public WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Returning true tells the web view the app is handling the alert. The page's script waits
        // until one of the buttons confirms or cancels the result.
        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            try {
                new CommonDialog(context)
                        .setTitleEx(context.getString(R.string.IeConfirmDlg))
                        .setMessageEx(message)
                        .setPositiveButton(context.getString(R.string.Confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (result != null)
                                            result.confirm();
                                    }
                                })
                        .setNegativeButton(context.getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (result != null)
                                            result.cancel();
                                    }
                                }).show();
            } catch (Exception e) {
            }
            return true;
        }

        // The host shown comes from the web view's current URL, not from the origin argument. A
        // malformed URL throws, the exception is caught, and no dialog appears.
        @Override
        public void onGeolocationPermissionsShowPrompt(
                final String origin, final GeolocationPermissionsCallback callback) {
            try {
                new CommonDialog(context)
                        .setTitleEx(context.getString(R.string.IeConfirmDlg))
                        .setMessageEx("网站 " + new URL(mWebView.getUrl()).getHost() + " 请求您的位置信息")
                        .setPositiveButton("同意",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Grants access with retain set to true, so the web view
                                        // remembers the permission for this origin.
                                        callback.invoke(origin, true, true);
                                    }
                                })
                        .setNegativeButton("拒绝",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
            } catch (Exception e) {
            }
        }

        // The page receives true from confirm() on the positive button and false on the negative
        // one. Returning true tells the web view this dialog replaces its own.
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message,
                                   final JsResult result) {
            new CommonDialog(context)
                    .setTitleEx(context.getString(R.string.IeSelectDlg))
                    .setMessageEx(message)
                    .setTitleIcon(R.drawable.icon_question)
                    .setPositiveButton(context.getString(R.string.Confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (result != null)
                                        result.confirm();
                                }
                            })
                    .setNegativeButton(context.getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (result != null)
                                        result.cancel();
                                }
                            }).show();
            return true;
        }

        // 视频进入全屏
        @Override
        public void onShowCustomView(View view,
                                     IX5WebChromeClient.CustomViewCallback callback) {
            ((Activity)context).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Orientation and visibility change before the duplicate check, so a rejected second
            // request still leaves landscape and the hidden web view in place.
            mWebView.setVisibility(View.GONE);

            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                // Only one full-screen view is kept. A second request is ended at once, and the
                // existing view stays.
                callback.onCustomViewHidden();
                return;
            }
            // Assigned here and reused by onHideCustomView, which only runs its removal steps
            // while xCustomView is set, which is after this line.
            videoview = ((BrowserActivity)context).getVedioView();


            // A view can have only one parent, so addView would throw if the player view were
            // still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The video fills the container.
            videoview.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoview.bringToFront();

            // These fields are stored only after the view is attached, so inCustomView reports
            // true only once the video is actually in the container.
            xCustomView = view;
            xCustomViewCallback = callback;

            videoview.setVisibility(View.VISIBLE);



            if(context instanceof BrowserActivity){
                ((BrowserActivity)context).showFullScreen(true);
            }

            // Walks fixed child positions of the player's view tree and hides the children at
            // those positions. Each step checks the type and child count. Any other exception is
            // swallowed, so full screen still shows if the layout differs.
            try{
                if( view instanceof ViewGroup && ((ViewGroup)view).getChildCount()>1 ){
                    View view1 = ((ViewGroup)view).getChildAt(1);
                    if( view1 instanceof ViewGroup && ((ViewGroup)view1).getChildCount()>2 ){
                        View view2 = ((ViewGroup)view1).getChildAt(1);
                        View view3 = ((ViewGroup)view1).getChildAt(2);
                        if( view2 instanceof ViewGroup && ((ViewGroup)view2).getChildCount()>1 ){
                            View view4 = ((ViewGroup)view2).getChildAt(1);
                            if( view4 instanceof ViewGroup && ((ViewGroup)view4).getChildCount()>5 ){
                                ((ViewGroup)view4).getChildAt(3).setVisibility(View.GONE);
                                ((ViewGroup)view4).getChildAt(5).setVisibility(View.GONE);
                            }
                        }
                        if( view3 instanceof ViewGroup && ((ViewGroup)view3).getChildCount()>1 ){
                            View view5 = ((ViewGroup)view3).getChildAt(1);
                            if( view5 instanceof ViewGroup && ((ViewGroup)view5).getChildCount()>5 ){
                                ((ViewGroup)view5).getChildAt(3).setVisibility(View.GONE);
                                ((ViewGroup)view5).getChildAt(5).setVisibility(View.GONE);
                            }
                        }
                        // view1 is only known to have more than two children. ViewGroup.getChildAt
                        // returns null for an index out of range, and the instanceof test then
                        // skips this branch.
                        View view6 = ((ViewGroup)view1).getChildAt(3);
                        if( view6 instanceof ViewGroup && ((ViewGroup)view6).getChildCount()>0 ){
                            View view7 = ((ViewGroup)view6).getChildAt(0);
                            // The child at position 4 is hidden and disabled but still given a
                            // listener. That listener swaps a requested landscape orientation for
                            // portrait and back, and leaves any other requested orientation
                            // unchanged.
                            if( view7 instanceof ViewGroup && ((ViewGroup)view7).getChildCount()>4 ){
                                ((ViewGroup)view7).getChildAt(4).setVisibility(View.GONE);
                                ((ViewGroup)view7).getChildAt(4).setEnabled(false);
                                ((ViewGroup)view7).getChildAt(4).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(((Activity)context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                            ((Activity)context).setRequestedOrientation(
                                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        } else if (((Activity)context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                            ((Activity)context).setRequestedOrientation(
                                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        }
                                    }
                                });
                            }
                        }
                        // Applies the same hiding and orientation listener to position 4 under
                        // view3's first child, the counterpart of the view6 branch above.
                        if( view3 instanceof ViewGroup && ((ViewGroup)view3).getChildCount()>1 ){
                            View view8 = ((ViewGroup)view3).getChildAt(0);
                            if( view8 instanceof ViewGroup && ((ViewGroup)view8).getChildCount()>4 ){
                                ((ViewGroup)view8).getChildAt(4).setVisibility(View.GONE);
                                ((ViewGroup)view8).getChildAt(4).setEnabled(false);
                                ((ViewGroup)view8).getChildAt(4).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(((Activity)context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                            ((Activity)context).setRequestedOrientation(
                                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        } else if (((Activity)context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                            ((Activity)context).setRequestedOrientation(
                                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        }
                                    }
                                });
                            }
                        }
                    }

                }

            }catch (Exception e){}
        }

        // 视频退出全屏
        @Override
        public void onHideCustomView() {
            // Returns early when no video is full screen, so repeated calls, including from
            // hideCustomView, change nothing.
            if (xCustomView == null)
                return;
            ((Activity)context).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Order matters: the view is detached and the field cleared before the callback runs,
            // so inCustomView is already false when the player is told it was hidden.
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
            if(context instanceof BrowserActivity){
                ((BrowserActivity)context).showFullScreen(false);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {

            // Example: after refreshProgress the animation reaches 95. The page then reports 50,
            // so the bar animates from 95 to 100 in 100 ms. If the page reaches 40 before the
            // animation reaches 95, no finishing step runs for that report.
            if (mCurProgress >= 95 && progress >= 40) {
                anim(mCurProgress, 100, 100);
            }
            // At 40 percent the bar is hidden, even while an animation is still updating it.
            if (progress >= 40 && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // The page is shown from 60 percent on, which also covers the case where
            // onShowCustomView had hidden it.
            if (progress >= 60 && mWebView.getVisibility() != View.VISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webView, progress);
        }

        // The single-argument, two-argument and three-argument overloads all store the callback in
        // the activity's uploadMessage and open its chooser. The activity must deliver the result
        // and clear it.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            ((BrowserActivity)context).uploadMessage = uploadMsg;
            ((BrowserActivity)context).openImageChooserActivity();
        }

        // The raw ValueCallback parameter is stored in the same typed activity field as in the
        // other overloads.
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            ((BrowserActivity)context).uploadMessage = uploadMsg;
            ((BrowserActivity)context).openImageChooserActivity();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            ((BrowserActivity)context).uploadMessage = uploadMsg;
            ((BrowserActivity)context).openImageChooserActivity();
        }

        // The array-result chooser uses the activity's separate uploadMessageAboveL field.
        // Returning true promises the web view that the callback will be invoked.
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            ((BrowserActivity)context).uploadMessageAboveL = filePathCallback;
            ((BrowserActivity)context).openImageChooserActivity();
            return true;
        }

        // Inflated once on first request and then reused for every video.
        @Override
        public View getVideoLoadingProgressView() {

            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                xprogressvideo = inflater.inflate(R.layout.layout_progress, null);
            }
            return xprogressvideo;
        }


        // Besides passing the title to the activity, this caches it in currTitle. addHistory
        // currently has an empty body.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            addHistory(view, title);
            currTitle = title;
            if (webViewPage != null) {
                webViewPage.onReceivedTitle(currTitle);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

    };

    private void addHistory(WebView view, String title) {
    }

    /**
     * Does nothing when there is no web view. Otherwise it records the URL after starting the
     * load.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            loadHistoryUrls.add(url);
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Resumes the web view and then its timers.
     */
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    /**
     * Returns the value set through setUploadFile, which is separate from the callbacks the chrome
     * client stores on BrowserActivity.
     */
    public ValueCallback<Uri> getUploadFile() {
        return uploadFile;
    }

    public android.webkit.ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public void setUploadFile(ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }
}
