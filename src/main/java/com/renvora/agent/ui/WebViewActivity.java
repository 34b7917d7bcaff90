/*
 * Loads the URL from the intent's load_url extra into a WebView with JavaScript on and an object
 * exposed to pages as xfx. Load progress shows in a bar and the page title in the inherited
 * topbar. shouldOverrideUrlLoading routes link clicks: http links either load in place or open in
 * another app by MIME type, and other schemes become intents. onPageStarted records whether the
 * current page is the mall index, and in sweepstake mode onBackPressed uses that flag to choose
 * between leaving and stepping back.
 */
package com.renvora.agent.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvora.agent.R;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.IntentUtil;
import com.caldador.core.utils.URLUtil;

import java.net.URISyntaxException;

public class WebViewActivity extends BaseActivity {

	public static final String ARG_URL = "load_url";
	public static final String ARG_IS_SWEEPSTAKE = "is_sweepstake";
	protected String loadUrl = "";
	
	private WebView webview;
	private ProgressBar pbLoad;
	private boolean isSweepstake;
	/**
	 * Substring marking the page from which back leaves the activity in sweepstake mode.
	 */
	private final String urlTag = "Mall/Index";
	/**
	 * True while the last started page URL contains urlTag. It is written in onPageStarted and
	 * read in onBackPressed.
	 */
	private boolean backAble;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview);
	}

	@Override
	protected void onInitView() {
		webview = (WebView) findViewById(R.id.wv);
		pbLoad = (ProgressBar) findViewById(R.id.pb_webview);
	}

	@Override
	protected void onInitData() {
		isSweepstake = getIntent().getBooleanExtra(ARG_IS_SWEEPSTAKE, false);
		getUrl(); 
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new SweepTakeJsInterface(), "xfx");
		webview.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				CoreUitls.DEBUG("url:" + url+",标识："+webview.getSettings().getUserAgentString());
				
				if (url.contains(urlTag)) {
					backAble = true;
				} else {
					backAble = false;
				}
			}

			// Returning true stops the WebView from loading the URL itself. Only a malformed
			// non-http URI returns false, and the WebView then tries that URL on its own.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean b = true;
				if (URLUtil.isHttpUrl(url)) {
					boolean openInFile = false;
					if (!TextUtils.isEmpty(url)) {
						try {
							// When isMIMEType says so, the URL goes to another app through
							// IntentUtil instead of loading here. If the check throws, openInFile
							// stays false and the page loads in place.
							openInFile = URLUtil.isMIMEType(url);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (openInFile) {
							try {
								startActivity(IntentUtil.getUriIntent(WebViewActivity.this, url));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}
				} else {
					try {
						// Non-http schemes are parsed as intent URIs. Clearing the component and
						// selector and adding the browsable category leaves resolution to
						// activities that match the intent's data.
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
						b = false;
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return b;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			// 当前已加载完成进度
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden, and any lower value shows it again, so a new load
				// after a finished one brings the bar back.
				if (newProgress == 100) {
					pbLoad.setVisibility(View.GONE); // 加载完网页进度条消失
				} else {
					if (pbLoad.getVisibility() == View.GONE) {
						pbLoad.setVisibility(View.VISIBLE);
					}
					pbLoad.setProgress(newProgress); // 更新进度条
				}
				super.onProgressChanged(view, newProgress);
			}

			// 获取Web页中的标题
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				topbar.setTitle(title);
			}

			// 拦截alert
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				CommonDialog dialog = new CommonDialog(WebViewActivity.this, message, "确定", "", null);
				dialog.show();
				// Confirms at once, so page script goes on without waiting for the dialog.
				// Returning true tells the WebView the alert was handled, so its own dialog is not
				// shown.
				result.confirm();
				return true;
			}
		});

		// TextUtils.isEmpty treats null as empty, so a missing load_url extra leaves the WebView
		// blank instead of loading.
		if (!TextUtils.isEmpty(loadUrl))
			webview.loadUrl(loadUrl);
		//左侧按钮，点击即返回
		topbar.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	protected void getUrl() {
		loadUrl = getIntent().getStringExtra(ARG_URL);
	}

	@Override
	public void onBackPressed() {
		// Outside sweepstake mode, back always leaves. In sweepstake mode it leaves only from a
		// page whose URL contains urlTag, such as one ending in Mall/Index, and otherwise goes one
		// step back in the WebView history.
		if (isSweepstake) {
			if (backAble) {
				super.onBackPressed();
			} else {
				webview.goBack();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 抽奖 js 回调接口
	 */
	public class SweepTakeJsInterface {

		/**
		 * 抽奖分享
		 */
		@JavascriptInterface
		public void share() {
			ShareActivity.toHere(WebViewActivity.this);
		}
		
		/**
		 * point is not used; the broadcast only signals receivers of the update_goods action.
		 */
		@JavascriptInterface
		public void startSweepTake(int point) {
			//更新
			sendBroadcast(new Intent("update_goods"));
		}
	}
}
