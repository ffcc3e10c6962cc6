/*
 * Shows the URL from the launch intent in a WebView. start packs the URL as an extra, and
 * initViews reads it back and loads it with JavaScript enabled. The navi title is updated to each
 * page's title as the chrome client reports it. The navi back button closes at once, while the
 * system back key first steps through the WebView history.
 */
package com.evralix.vtshow.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evralix.vtshow.R;

/**
 * A web page under the navi bar, which shows the page's title. Back walks the page history first.
 */
public class IADActivity extends BaseActivity {

  private static final String EXTRA_URL = "url";

  private WebView mWebContent;

  public static void start(Context context, String url) {
    context.startActivity(new Intent(context, IADActivity.class).putExtra(EXTRA_URL, url));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_iad;
  }

  @Override
  protected void initViews() {
    super.initViews();
    final TextView title = findViewById(R.id.navi_title);
    findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mWebContent = findViewById(R.id.iad_webview);
    mWebContent.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
    // browser app.
    mWebContent.setWebViewClient(new WebViewClient());
    mWebContent.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String text) {
        title.setText(text);
      }
    });
    mWebContent.loadUrl(getIntent().getStringExtra(EXTRA_URL));
  }

  @Override
  public void onBackPressed() {
    if (mWebContent.canGoBack()) {
      mWebContent.goBack();
    } else {
      finish();
    }
  }
}
