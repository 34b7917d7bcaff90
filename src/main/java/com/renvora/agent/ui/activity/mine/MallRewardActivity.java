/*
 * Hosts the mall reward page in a WebView with JavaScript enabled and an "xfx" bridge object. The
 * start URL is built in getUrl from the signed-in user id and loaded after both clients are set.
 * The WebViewClient keeps web links in the view, hands download-type links and other schemes to
 * other apps, and records whether the current page is the mall index. In sweepstake mode,
 * onBackPressed uses that record to choose between closing and stepping back through page history.
 * Each page title becomes the top bar title.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.share.ShareEntity;
import com.renvora.agent.utils.ShareUtils;
import com.renvora.agent.view.ShareAppDialog;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.utils.IntentUtil;
import com.caldador.core.utils.URLUtil;

import java.net.URISyntaxException;

public class MallRewardActivity extends BaseActivity{

    private WebView webview;

    /**
     * Intent extra names. ARG_IS_SWEEPSTAKE is read in onInitData and defaults to false.
     */
    public static final String ARG_URL = "load_url";
    public static final String ARG_IS_SWEEPSTAKE = "is_sweepstake";
    private boolean isSweepstake;
    /**
     * True while the most recently started page's URL contains urlTag.
     */
    private boolean backAble;

    /**
     * Protected, as getUrl is, so a subclass can supply a different start address by overriding
     * getUrl.
     */
    protected String loadUrl = "";

    private final String urlTag = "Mall/Index";

    private ShareUtils shareUtil;
    private ShareEntity shareEntity;
    private ShareAppDialog appDialog;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mall_reward);
    }

    @Override
    protected void onInitView() {
        webview = (WebView) findViewById(R.id.web_reward);
    }

    @Override
    protected void onInitData() {
        isSweepstake = getIntent().getBooleanExtra(ARG_IS_SWEEPSTAKE,false);
        getUrl();
        webview.getSettings().setJavaScriptEnabled(true);
        // Page script reaches a SweepTakeJsInterface instance under the name "xfx". Only its
        // @JavascriptInterface methods are callable from the page.
        webview.addJavascriptInterface(new SweepTakeJsInterface(),"xfx");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A URL containing "Mall/Index" sets backAble, so back leaves the activity. Any
                // other page clears it, so back steps through history instead.
                if(url.contains(urlTag)) {
                    backAble = true;
                }else{
                    backAble = false;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = true;

                if(URLUtil.isHttpUrl(url)) {
                    boolean downAble = false;
                    if(!TextUtils.isEmpty(url)) {
                        try {
                            // If the MIME check throws, the error is logged and the link is
                            // treated as an ordinary page.
                            downAble = URLUtil.isMIMEType(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Download-type links are opened through IntentUtil in another app, and the
                    // WebView does not load them.
                    if (downAble) {
                        try {
                            startActivity(IntentUtil.getUriIntent(MallRewardActivity.this, url));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        override = true;
                    } else {
                        // Loading the URL here and returning true keeps navigation inside this
                        // WebView.
                        view.loadUrl(url);
                    }
                } else {
                    try {
                        // Other schemes are parsed as intent URIs. Adding the browsable category
                        // and clearing the component and selector leaves resolution to apps that
                        // accept browsable links.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // An unparsable URI returns false, so the WebView handles the URL itself.
                        // A missing handler still returns true, so that link goes nowhere.
                        override = false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return override;
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once and returning true means no dialog appears and the page
                // script continues.
                result.confirm();
                return true;
            }

        });

        // getUrl has always set loadUrl by this point, unless a subclass's getUrl leaves it empty.
        if (!TextUtils.isEmpty(loadUrl)) {
            webview.loadUrl(loadUrl);
        }
    }

    protected void getUrl() {
        loadUrl = "http://m.agentmall.example/Mall/Index?userId="+XFXApplication.getInstance().getUserModel().getUserId();
    }

    @Override
    public void onBackPressed() {
        // Outside sweepstake mode, back always closes the activity.
        if(isSweepstake) {
            if(backAble){
                super.onBackPressed();
            }else{
                webview.goBack();
            }

        }else{
            super.onBackPressed();
        }
    }

    public class SweepTakeJsInterface{

        /** Called on the page's script thread; the share panel is built on the main thread. */
        @JavascriptInterface
        public void share(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }

        /**
         * Builds a ShareEntity with title, text, link and logo, then creates a ShareAppDialog
         * whose listener only logs each share stage.
         */
        private void showShare(){
            shareUtil = new ShareUtils(MallRewardActivity.this);
            shareEntity = new ShareEntity();
            shareEntity.setTitle("新房线经纪人app");

            String head = getResources().getString(R.string.share_header);
            // userId stays 0 when the stored id is not a number, and the name greeting is then
            // left out. An id of "15" inserts the greeting and user name between the header and
            // footer strings.
            int userId = 0;
            try {
                userId = Integer.parseInt(XFXApplication.getInstance().getUserModel().getUserId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String footer = getResources().getString(R.string.share_footer);
            if(userId > 0){
                head = head + "我是" + XFXApplication.getInstance().getUserModel().getUserName() +"，";
            }
            String content = head + footer;
            shareEntity.setContent(content);
            shareEntity.setUrl(MallRewardActivity.this.getResources().getString(R.string.share_url));
            shareEntity.setBt(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_my_logo));

            appDialog = new ShareAppDialog(MallRewardActivity.this, MallRewardActivity.this, shareEntity);
            appDialog.setOnShareListener(new ShareUtils.OnShareListener() {
                @Override
                public void onFailed(SHARE_MEDIA platform) {
                    Log.d("BlockDetail","failed");
                }

                @Override
                public void onFinish(SHARE_MEDIA platform) {
                    Log.d("BlockDetail","finish");
                }

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Log.d("BlockDetail","start");
                }

                @Override
                public void onSucceed(SHARE_MEDIA platform) {
                    Log.d("BlockDetail", "success");
                }
            });

        }

        @JavascriptInterface
        public void startSweepTake(final int point){
        }

    }
}
