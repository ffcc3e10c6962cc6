/*
 * Hosts a web page in a WebView under a fixed title bar, with the back button and system Back both
 * leaving or stepping back. initViews turns on JavaScript and DOM storage, installs a client that
 * keeps http and https links inside the WebView and hands other schemes to the system as browsable
 * intents, then loads the start page. onPause and onResume are forwarded to the WebView so its
 * page pauses with the activity.
 */
package com.evralix.vtshow.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evralix.vtshow.R;
import com.evralix.vtshow.base.BaseActivity;

import java.net.URISyntaxException;

public class CailingActivity extends BaseActivity {

    @BindView(R.id.navi_title)
    TextView mPageTitle;
    @BindView(R.id.cailing_webview)
    WebView mWebContent;

    private static final String TAG = CailingActivity.class.getSimpleName();

    /**
     * A null context is ignored and no activity starts.
     */
    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, CailingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cailing;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mPageTitle.setText("抖音热门彩铃");
        WebSettings webSettings = mWebContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this same WebView; returning true tells the WebView the load
                // was handled here.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // Otherwise allow the OS to handle it
                else {
                    Intent intent;
                    try {
                        //分析处理拦截到的原始地址
                        //用intent启动拦截到的地址
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException ex) {
                        Log.e(TAG, "URISyntaxException: " + ex.getLocalizedMessage());
                        // A URI that cannot be parsed as an intent returns false, so the WebView
                        // tries to load it itself.
                        return false;
                    }

                    // Clearing the component and selector lets the system resolve the intent, so a
                    // parsed URI cannot name an explicit component, and only browsable activities
                    // take it.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        // With no activity to take the intent, execution falls through to the
                        // false return below.
                        Log.e(TAG, "ActivityNotFoundException: " + ex.getLocalizedMessage());
                    }
                }
                return false;
            }
        });
        mWebContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebContent.loadUrl("https://iring.diyring.cc/friend/PARTNER_ID_PLACEHOLDER");

    }

    @OnClick(R.id.navi_back)
    public void naviBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's page history first and closes the activity only when no
        // earlier page exists.
        if (mWebContent.canGoBack()) {
            mWebContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing the pause on lets the WebView stop its own work while the activity is hidden.
        mWebContent.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebContent.onResume();
    }
}
