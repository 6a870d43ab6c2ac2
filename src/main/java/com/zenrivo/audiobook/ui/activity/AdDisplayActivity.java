/*
 * Shows an ad page in a WebView whose address comes from the "ADS_URL" intent extra. onCreate
 * registers with AppManager, binds views, then configures the WebView with JavaScript and DOM
 * storage before loading the page, and onDestroy removes the activity from AppManager again. Links
 * tapped on the page load in the same WebView.
 */
package com.zenrivo.audiobook.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AppManager;

public class AdDisplayActivity extends AppCompatActivity {

    @BindView(R.id.ads_webView)
    WebView adsWebView;

    private String adsUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_display);
        AppManager.getInstance().addActivity(this);
        // Must follow setContentView so ButterKnife can find ads_webView in the inflated layout.
        ButterKnife.bind(this);
        adsUrl = getIntent().getStringExtra("ADS_URL");
        initWebView();
    }

    public void initWebView() {
        WebSettings webSettings = adsWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        adsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // All links open inside the Webview (prevent other browsers from opening)
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //Finished loading the page
                Log.i("AdDisplayActivity", "Finished loading URL: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        //Load the webview
        if (adsUrl.startsWith("http://") || adsUrl.startsWith("https://")){
            adsWebView.loadUrl(adsUrl);
        }else{
            adsWebView.loadUrl("http://" + adsUrl);
        }
        Log.i("AdDisplayActivity", "initView: " + adsUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        adsWebView.destroy();
    }
}
