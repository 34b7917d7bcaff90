/*
 * Share screen offering WeChat friend, WeChat moments, SMS and QQ targets for one fixed
 * app-promotion message. afterViews builds a ShareEntity from a title, resource header and footer
 * text (with the user's name inserted when logged in), a link and a logo bitmap. Each button tap
 * then hands that entity to ShareUtils, so taps rely on shareUtil and shareEntity having been
 * created in afterViews. After a successful share, a logged-in user triggers a server report whose
 * reply text is toasted, while a guest gets a local toast.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.share.ShareDialogFragment;
import com.renvora.agent.share.ShareEntity;
import com.renvora.agent.share.ShareUtils;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.HttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享app
 */
public class ShareActivity extends BaseTabActivity implements View.OnClickListener {

	private TextView dialog_share_moments;
	private TextView dialog_share_qq;
	private TextView dialog_share_sms;
	private TextView dialog_share_weixin;
	private ShareDialogFragment share1;

	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, ShareActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_share;
	}

	@Override
	protected void initViews() {
		super.initViews();
		dialog_share_sms = (TextView) findViewById(R.id.dialog_share_sms);
		dialog_share_moments = (TextView) findViewById(R.id.dialog_share_moments);
		dialog_share_weixin = (TextView) findViewById(R.id.dialog_share_weixin);
		dialog_share_qq = (TextView) findViewById(R.id.dialog_share_qq);

		dialog_share_moments.setOnClickListener(this);
		dialog_share_qq.setOnClickListener(this);
		dialog_share_sms.setOnClickListener(this);
		dialog_share_weixin.setOnClickListener(this);
		setTitleBarRightShow(false);
		setTitle("分享APP");
	}

	private ShareUtils shareUtil;
	private ShareEntity shareEntity;

	@Override
	protected void afterViews() {
		super.afterViews();
		shareUtil = new ShareUtils(this);
		shareEntity = new ShareEntity();

		shareEntity.setTitle("新房线经纪人app");
		String content=getResources().getString(
				R.string.share_header);
		// A user id above 0 counts as logged in. Id 0 yields header plus footer; id 12 named Li
		// yields header, then "我是Li，", then footer.
		if(UserSpManager.getInstance(getApplicationContext()).getUserId()>0){
			content+="我是"+UserSpManager.getInstance(getApplicationContext()).getUserName()+"，";
		}
		content+=getResources().getString(
				R.string.share_footer);
		shareEntity.setContent(content);
		shareEntity.setUrl(getResources().getString(R.string.share_url));
		shareEntity
				.setBt(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_logo218));
		shareUtil.setOnShareListener(new ShareUtils.OnShareListener() {
			
			@Override
			public void onStart(SHARE_MEDIA media) {
				
			}
			
			@Override
			public void onSucceed(SHARE_MEDIA media) {
				if(UserSpManager.getInstance(getActivity()).getUserId()>0){
					// The user id and a fixed type "2" are formatted straight into the query
					// string; no parameter map is passed.
					HttpUtils.get(String.format("http://app.agent-api.example:8522/BMNative/SignInOrShare?userId=%s&type=%s", UserSpManager.getInstance(getApplicationContext()).getUserId(),"2"), new JsonHttpResponseHandler(){

						@Override
						public void onSuccess(int statusCode,
								Header[] headers, JSONObject response) {
							try {
								// The server's "result" string becomes the toast, and a missing
								// field falls back to the generic success text. The empty
								// onFailure means a failed report shows nothing.
								toShowToast(response.getString("result"));
							} catch (JSONException e) {
								toShowToast("分享成功");
								e.printStackTrace();
							}
							
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
						}
					});
				}else{
					toShowToast("分享成功");
				}
				
			}
			
			@Override
			public void onFinish(SHARE_MEDIA media) {
				
			}
			
			@Override
			public void onFailed(SHARE_MEDIA media) {
				
			}
		});
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only these four view ids are handled; a click on any other view does nothing.
		switch (v.getId()) {
		case R.id.dialog_share_weixin:// 微信好友
			shareUtil.shareToWeixin(shareEntity.getTitle(),
					shareEntity.getContent(), shareEntity.getUrl(),
					shareEntity.getBt());
			break;
		case R.id.dialog_share_moments:// 微信朋友圈
			shareUtil.shareToWeixinMoment(shareEntity.getTitle(),
					shareEntity.getContent(), shareEntity.getUrl(),
					shareEntity.getBt());
			break;
		case R.id.dialog_share_sms:// 短信
			// SMS gets no link: title and content joined by a space form the text, together with
			// the bitmap.
			shareUtil.shareToSms(shareEntity.getTitle() + " "
					+ shareEntity.getContent(), shareEntity.getBt());
			break;
		case R.id.dialog_share_qq:// qq好友
			shareUtil.shareToQQ(shareEntity.getTitle(),
					shareEntity.getContent(), shareEntity.getUrl(),
					shareEntity.getBt());
			break;
		}
	}

}
