/*
 * Hosts a house-detail fragment for the houseId extra and lets the agent share that house. The
 * title bar's right button takes the HouseInfoBean the fragment has loaded. It builds a
 * ShareEntity from the bean's share URL, its Wx and Dx templates and the fragment's bitmap, then
 * shows a ShareDialogFragment. After a successful share with a stored user id above 0, a GET
 * request reports the share and the server's result text is toasted.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvora.agent.R;
import com.renvora.agent.bean.HouseInfoBean;
import com.renvora.agent.fragment.HouseDetailFragment;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.share.ShareDialogFragment;
import com.renvora.agent.share.ShareEntity;
import com.renvora.agent.share.ShareUtils;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘详情页面
 * 
 */
public class HouseDetailActivity extends BaseTabActivity {

	private HouseDetailFragment mHouseDetailFragment;
	/**
	 * Static, so it outlives the instance. It is reassigned from the fragment on each right-button
	 * click.
	 */
	private static HouseInfoBean mHouseInfoBean;// 楼盘model用于分享
	private String content = "";
	private String shareContent;
	private Bitmap bitmap;// 分享图片
	private ShareEntity shareEntity;
	private ShareUtils shareUtils;
	private String url = null;
	/**
	 * 分享栏
	 */
	private ShareDialogFragment share;

	/** 跳转到{@link HouseDetailActivity} */
	public static void toHere(final Activity currentActivity,
			final int houseId, Integer requestCode) {
		Intent intent = new Intent(currentActivity,
				HouseDetailActivity.class);
		intent.putExtra("houseId", houseId);

		// A null requestCode means no result is expected back.
		if (requestCode == null) {
			currentActivity.startActivity(intent);
		} else {
			currentActivity.startActivityForResult(intent, requestCode);
		}
	}

	/** 跳转到{@link HouseDetailActivity} */
	public static void toHere(final Context context, final int houseId) {
		Intent intent = new Intent(context, HouseDetailActivity.class);
		intent.putExtra("houseId", houseId);
		// Required when starting an activity from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_house_detail;
	}

	/** 绑定头部操作栏 */
	protected void initTitleArea() {
		setTitle("楼盘详情");
		setTitleBarRightTxt("发给客户");
	}

	@Override
	public void initViews() {
		super.initViews();
		mHouseDetailFragment = (HouseDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.house_detail_fragment);
		initTitleArea();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	/** 获取楼盘Id */
	public Integer getHouseId() {
		return (Integer) getCache("houseId");
	}

	@Override
	protected void initExtras() {
		// houseId is named before super.initExtras is called, and getHouseId later reads it back
		// through getCache.
		setExtrasCache("houseId");
		super.initExtras();
	}

	@Override
	protected void onClickRight(View view) {
		// The bean is whatever the fragment holds at click time.
		mHouseInfoBean = mHouseDetailFragment.getHouseInfoBean();
		// An empty share URL means the house cannot be shared, and the toast points the user to
		// support.
		if (TextUtils.isEmpty(mHouseInfoBean.getSharePageUrl())) {
			toShowToast("此楼盘暂时无法分享，如有疑问请联系示例平台客服");
		} else {
			initShare(mHouseInfoBean);
			// A fresh dialog is built on each click, so the listener and content are set on a new
			// instance each time.
			share = new ShareDialogFragment();
			doShare();
		}

	}

	// 初始化分享
	private void initShare(HouseInfoBean houseInfo) {
		if (!TextUtils.isEmpty(houseInfo.getSharePageUrl())) {
			shareEntity = new ShareEntity();
			shareUtils = new ShareUtils(this);
			if (houseInfo != null
					&& !TextUtils.isEmpty(houseInfo.getHouseImg())) {
				bitmap = mHouseDetailFragment.getBitmap();
				if (bitmap != null) {
					System.out.println("分享有图片哦");
					shareEntity.setBt(bitmap);
				} else {
					System.out.println("分享没有图片");
				}
			}

			shareContent = houseInfo.getSharePageUrl();
			// The share URL string may carry text after a newline. For "u\nmore", url becomes "u"
			// and content becomes "\nmore", keeping the newline. Without a newline the whole
			// string is used as the url.
			if (shareContent.indexOf("\n") < 0) {
				content = shareContent;
			} else {
				content = shareContent.substring(shareContent.indexOf("\n"));
				url = shareContent.substring(0,
						shareContent.indexOf("\n"));
			}

			// Title and body come from the Wx template, and the Dx template is passed on
			// separately.
			shareEntity.setTitle(houseInfo.getWxTemplate().getTitle());
			shareEntity.setContent(houseInfo.getWxTemplate().getContent());
			shareEntity.setUrl(shareContent.indexOf("\n") < 0 ? shareContent : url);
			shareEntity.setDxShareContent(houseInfo.getDxTemplate());
		}

	}

	/**
	 * 分享
	 */
	private void doShare() {
		share.setOnShareListener(new ShareUtils.OnShareListener() {

			@Override
			public void onSucceed(SHARE_MEDIA platform) {
				// Only a stored user id above 0 triggers the points request; otherwise the user
				// just sees a local toast.
				if (UserSpManager.getInstance(getActivity()).getUserId() > 0) {
					shareBlock();
				} else {
					toShowToast("分享成功");
				}
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {

			}

			@Override
			public void onFinish(SHARE_MEDIA platform) {

			}

			@Override
			public void onFailed(SHARE_MEDIA platform) {

			}
		});
		share.setShareContent(shareEntity.getTitle(), shareEntity
				.getContent(), shareEntity.getUrl(), shareEntity.getBt(), shareEntity.getDxShareContent());
		// Prevents adding a dialog that is already showing.
		if (!share.isAdded()) {
			share.show(getSupportFragmentManager(), "");
		}
	}

	/**
	 * 积分分享 完成分享后，请求后台积分处理事务
	 */
	private void shareBlock() {
		// The response field "result" holds the message to toast. If it is missing, a generic
		// success toast is shown. A failed request shows nothing.
		HttpUtils.get(getShareBlockUrl(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					toShowToast(response.getString("result"));
				} catch (JSONException e) {
					toShowToast("分享成功");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	private String getShareBlockUrl() {
		// type is fixed at "1" for a share, and userId is the stored user id.
		String url = String.format("http://api.example:8522/BMNative/SignInOrShare?userId=%s&type=%s",
				UserSpManager.getInstance(getApplicationContext()).getUserId(),
				"1");
		LogUtils.debug("share", "url=" + url);
		return url;
	}

}
