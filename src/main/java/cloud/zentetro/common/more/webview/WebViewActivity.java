/*
 * Loads the URL from the intent's URL extra into a WebView. When the title extra is non-empty, it
 * becomes both the activity's and the toolbar's title.
 */
package cloud.zentetro.common.more.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

import res.R;

/**
 * Shows the page named by the "key_url_bundle" extra, titled by "key_title_bundle" when given.
 */
public class WebViewActivity extends ToolbarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        String title = getIntent().getStringExtra("key_title_bundle");
        // A missing or empty title leaves the current title untouched.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            getToolbar().setTitle(title);
        }
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps loading inside this view instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key_url_bundle"));
    }
}
