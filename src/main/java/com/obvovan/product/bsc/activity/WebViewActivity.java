/*
 * Loads the URL from the "url" extra into a WebView with JavaScript, zoom and DOM storage enabled,
 * titled by the "title" extra and logged under the "track" extra. Page progress from the
 * WebChromeClient drives a fading overlay, and the animation listener hides that overlay and zooms
 * the page fully out once the fade-out ends. Links whose last path segment contains ".pdf" go to
 * an external PDF viewer, or to Utils.enqueueDownload when none is installed. File inputs open an
 * image picker whose result returns through onActivityResult to the pending ValueCallback.
 */
package com.obvovan.product.bsc.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.BrotherHorizontalProgressBar;
import com.obvovan.product.bsc.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class WebViewActivity extends BrotherActivity implements Animation.AnimationListener {

    private WebView webView;
    private BrotherHorizontalProgressBar progressBar;
    private View progressContainer;
    private AppCore appCore;
    /**
     * True while the overlay is showing or fading in; onCreate sets it true before any progress
     * arrives, so the first progress below 100 starts no fade-in and the first 100 fades the
     * overlay out.
     */
    private boolean progressShown;
    private Button buyOnlineButton;
    private CountryAndLanguage preferenceCountryAndLanguage;
    private Model preferenceModel;

    private FirebaseAnalytics analytics;

    /**
     * Acts only when the requested state differs from progressShown, so repeated calls with the
     * same value start no animation. The container becomes visible before fading in, but hiding is
     * left to onAnimationEnd so the fade-out can play.
     */
    private void updateProgressVisibility(boolean isShow) {
        Animation a = null;

        if (isShow && !progressShown) {
            progressContainer.setVisibility(View.VISIBLE);
            a = AnimationUtils.loadAnimation(WebViewActivity.this, R.anim.fade_in);
            progressShown = true;
        } else if (!isShow && progressShown) {
            a = AnimationUtils.loadAnimation(WebViewActivity.this, R.anim.fade_out);
            progressShown = false;
        }

        if (a != null) {
            a.setAnimationListener(this);
            progressContainer.startAnimation(a);
        }
    }

    /**
     * Pending callback from onShowFileChooser, null when no picker is open; it is cleared after
     * being answered so the WebView never receives two values for one request.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    private final int fileChooserRequestCode = 101;

    private boolean openedFromHome = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results arriving with no pending callback, go to the
        // default handling.
        if (requestCode != fileChooserRequestCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (fileUploadCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // A cancelled pick or one without a data string leaves result null, which tells the
        // WebView no file was chosen; a successful pick gives a one-element array.
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK) {
            String dataString = data.getDataString();
            if (dataString != null) {
                result = new Uri[] { Uri.parse(dataString) };
            }
        }

        fileUploadCallback.onReceiveValue(result);
        fileUploadCallback = null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after both fades; only the fade-out, where progressShown is already false, hides
        // the container. The loop calls zoomOut until it returns false, leaving the page at its
        // smallest zoom.
        if (!progressShown) {
            progressContainer.setVisibility(View.GONE);

            while (webView.zoomOut());
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the screen when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String track = getIntent().getStringExtra("track");
        openedFromHome = getIntent().getBooleanExtra("home", false);

        appCore = ((App) this.getApplication()).getAppCore();

        // A missing track extra still logs, as "WebView null", because string concatenation turns
        // null into "null".
        appCore.logScreenEvent(this, analytics,"WebView " + track);

        setTitle(title);

        buyOnlineButton = findViewById(R.id.genuine_supplies_button);
        // Hidden by default; it is shown only for the consumable authentication page and only when
        // a non-empty purchase URL exists, null and "" both counting as empty.
        buyOnlineButton.setVisibility(View.GONE);
        if (getString(R.string.cons_authenticate).equals(title)) {
            preferenceCountryAndLanguage = appCore.getPreferenceCountryAndLanguage();
            preferenceModel = appCore.getPreferenceModel();
            String buyOnlineUrl;
            // Appmode 1 uses the buyonline_1 link, any other mode the plain buyonline link.
            if (preferenceModel.getAppmode() == 1) {
                buyOnlineUrl = preferenceCountryAndLanguage.getBuyonline_1();
            } else {
                buyOnlineUrl = preferenceCountryAndLanguage.getBuyonline();
            }
            if (!TextUtils.isEmpty(buyOnlineUrl)) {
                buyOnlineButton.setVisibility(View.VISIBLE);
                String finalBuyOnlineUrl = buyOnlineUrl;
                buyOnlineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Placeholders are filled at click time from the app core's current
                        // preferences, and the page opens in an external app.
                        Uri url = Uri.parse(Utils.replacePlaceholders(finalBuyOnlineUrl, appCore.getPreferenceCountryAndLanguage(), appCore.getPreferenceModel()));
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);

                        startActivity(intent);
                    }
                });
            }
        }

        progressBar = findViewById(R.id.act_webview_progress);
        progressContainer = findViewById(R.id.act_webview_progress2);
        webView = findViewById(R.id.act_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // follow the system dark theme where the WebView supports forced dark mode
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // Night mode applies one force-dark value plus a darkening strategy; any other state,
            // including an undefined one, gets the other force-dark value and no strategy change.
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                WebSettingsCompat.setForceDark(webView.getSettings(), 2);
                WebSettingsCompat.setForceDarkStrategy(webView.getSettings(), 1);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), 0);
            }
        }

        webView.loadUrl(url);
        progressShown = true;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Non-PDF links return the default, letting the WebView load them itself; ".pdf"
                // anywhere in the last segment counts, so both "guide.pdf" and "guide.pdf.html"
                // are treated as PDFs.
                Uri url = request.getUrl();

                String filename = url.getLastPathSegment();
                if (filename == null || !filename.contains(".pdf")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(url, "application/pdf");
                try {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e) {
                    // With no app able to view PDFs, the file is queued for download instead,
                    // under the app name; returning true in both cases keeps the WebView from
                    // loading the link.
                    Utils.enqueueDownload(getApplicationContext(), url.toString(), filename, getText(R.string.app_name).toString(), false);
                }

                return true;
            }

            // The string overload repeats the same PDF handling for WebView versions that call the
            // older callback.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                String filename = uri.getLastPathSegment();
                if (filename == null || !filename.contains(".pdf")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e) {
                    Utils.enqueueDownload(getApplicationContext(), url, filename, getText(R.string.app_name).toString(), false);
                }

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A load that reports progress below 100 while the bar is hidden shows the bar and
                // fades the overlay in.
                if (progress < 100 && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    updateProgressVisibility(true);
                }

                progressBar.setProgress(progress);
                // At 100 the bar hides and the overlay fades out, and the fade-out's end handler
                // then zooms the page out.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    updateProgressVisibility(false);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request still waiting is answered with null before being replaced, so
                // it is not left open.
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                }

                fileUploadCallback = filePathCallback;
                Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only images can be picked, whatever the page's file chooser parameters ask for.
                chooserIntent.setType("image/*");
                startActivityForResult(chooserIntent, fileChooserRequestCode);

                // Returning true tells the WebView this chooser is handled and the callback will
                // be called later.
                return true;
            }
        });

        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
