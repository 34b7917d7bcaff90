/*
 * Shows a start-up advertisement, then opens the main screen if the application holds a user
 * model, or the login screen if not. onInitView fetches the ad image list on a background thread
 * and shows the first image. It also starts a one-second repeating animator that counts down the
 * skip label, and posts a delayed message that moves on after five seconds. Tapping the label,
 * once it is wired, drops that message and moves on at once.
 */
package com.renvora.agent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.CarouselImgModel;
import com.renvora.agent.ui.activity.mine.LoginActivity;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AdvertisementActivity extends BaseActivity {

	private final static int MSG_START = 0, MSG_FINISH = 1, ANIM_DURATION = 500;
	/**
	 * MSG_START has no break, so it falls through into MSG_FINISH: the activity finishes right
	 * after launching the next screen, with no second message needed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				if (XFXApplication.getInstance().getUserModel() != null) {
					Intent intent = new Intent(AdvertisementActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {

					Intent intent = new Intent(AdvertisementActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			case MSG_FINISH:
				finish();
				break;
			default:
				break;
			}
		};
	};
	private ImageView im_advertisement;
	private TextView tv_jump_advertisement;
	private ValueAnimator timerCounter;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advertisement);
	}

	@Override
	protected void onInitView() {
		im_advertisement = (ImageView) findViewById(R.id.im_advertisement);
		tv_jump_advertisement = (TextView) findViewById(R.id.tv_jump_advertisement);
		getImgs();
		waitForCode();
		// This fires at 5000 ms, about when the animator's fifth repeat arrives; a skip tap
		// removes it so the next screen is not launched twice.
		handler.sendEmptyMessageDelayed(MSG_START, 5000);

	}

	@Override
	protected void onInitData() {

	}

	@Override
	protected boolean useTransparentStatusBar() {
		return true;
	}

	private void getImgs() {

		new GetListThread<CarouselImgModel>(this, new CarouselImgModel()) {

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// A location id of 0 is replaced by 173, which is stored back on the application
				// so later reads get it and is also sent as the request argument.
				if (XFXApplication.getInstance().getLocationId() == 0) {
					XFXApplication.getInstance().setLocationId(173);
					return ServerApis.getInstance().getStartImg("0", "173");
				} else {
					return ServerApis.getInstance().getStartImg("0",
							XFXApplication.getInstance().getLocationId() + "");
				}
			}

			@Override
			public void onEnd(StdModel stdModel,
					List<CarouselImgModel> data) {
				if (data != null) {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.ic_ad_bg)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.bitmapConfig(Bitmap.Config.RGB_565).build();

					
					// Only the first returned image is shown; null or empty data leaves the image
					// view as the layout set it.
					if (data.size() != 0) {
						ImageLoaderUtil.displayImage(data.get(0).getImgPath(),
								im_advertisement, options);
					}
				}

			}
		}.start();

	}

	private void waitForCode() {
		// A 1000 ms duration with 5 repeats gives six runs over six seconds; the animated value is
		// never read, only the repeat callbacks matter.
		timerCounter = ValueAnimator.ofFloat(100);
		timerCounter.setDuration(1000);
		timerCounter.setRepeatCount(5);
		timerCounter.addListener(new Animator.AnimatorListener() {
			int count = 5;

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Repeats arrive at 1, 2, 3, 4 and 5 seconds and take count to 4, 3, 2, 1, 0, so
				// the label shows 4 down to 1 and the skip listener exists only from the first
				// repeat on.
				count--;
				if (count != 0) {
					tv_jump_advertisement.setText("跳过广告("
							+ String.valueOf(count) + ")");
					tv_jump_advertisement
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Removing the pending start message keeps the timed handler
									// from launching a second screen after this one.
									handler.removeMessages(MSG_START);

									if (XFXApplication.getInstance()
											.getUserModel() != null) {
										Intent intent = new Intent(
												AdvertisementActivity.this,
												MainActivity.class);
										startActivity(intent);
										finish();

									} else {

										Intent intent = new Intent(
												AdvertisementActivity.this,
												LoginActivity.class);
										startActivity(intent);
										finish();

									}
								}
							});
				}

			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		timerCounter.start();
	}

	@Override
	protected void onDestroy() {
		if (timerCounter != null) {
			// Cancelling stops later repeat callbacks from updating the label after the activity
			// is gone.
			timerCounter.cancel();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// These keys return true without reaching super, so they are consumed and back and the
		// others do nothing here; any other key gets default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_SYM:
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
