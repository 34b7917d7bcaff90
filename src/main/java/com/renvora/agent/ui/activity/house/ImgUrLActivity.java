/*
 * Displays the page or image at the "url" intent extra in a WebView with JavaScript enabled, and
 * keeps later link navigation inside the same view.
 */
package com.renvora.agent.ui.activity.house;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 在网页中显示传入的图片地址
 */
public class ImgUrLActivity extends BaseActivity {
    private WebView web_img;
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_img_url);
    }

    @Override
    protected void onInitView() {
        web_img = (WebView) findViewById(R.id.web_img);
    }

    @Override
    protected void onInitData() {
        // Without a url extra nothing loads and the WebView stays blank.
        if (getIntent().getStringExtra("url") != null){
            web_img.getSettings().setJavaScriptEnabled(true);
            web_img.loadUrl(getIntent().getStringExtra("url"));
            web_img.setWebViewClient(new MyWebViewClient());
        }
    }
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the url here and returning true keeps followed links in this WebView instead
            // of handing them to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
