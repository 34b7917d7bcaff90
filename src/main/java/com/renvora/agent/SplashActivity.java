/*
 * Routes the app at launch: a message posted with a 10 ms delay picks the next screen, and a
 * second message finishes this one 500 ms later. A first run opens the guide and clears the
 * first-run flag. Later runs open the advertisement screen when a network connection exists and
 * the main screen when not. The listed hardware keys are swallowed in the meantime.
 */
package com.renvora.agent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.GuideActivity;
import com.renvora.agent.utils.NetWorkUtil;
import com.caldador.core.view.core.BaseActivity;

public class SplashActivity extends BaseActivity {
	private ImageView img_splash;
	private final static int MSG_START = 0, MSG_FINISH = 1, ANIM_DURATION = 500;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				if (XFXApplication.getInstance().getIsFirst()) {
					Intent intent = new Intent(SplashActivity.this,
							GuideActivity.class);
					startActivity(intent);
					// Clearing the flag after starting the guide sends every later launch down the
					// other branch.
					XFXApplication.getInstance().setIsFirst(false);
				} else {
					if (NetWorkUtil.isConnectivity(SplashActivity.this)) {

						Intent intent = new Intent(SplashActivity.this,
								AdvertisementActivity.class);
						startActivity(intent);
					} else {

						Intent intent = new Intent(SplashActivity.this,
								MainActivity.class);
						startActivity(intent);

					}
				}
				// Finishing comes ANIM_DURATION (500 ms) after the next screen is started, through
				// this same handler.
				sendEmptyMessageDelayed(MSG_FINISH, ANIM_DURATION);
				break;
			case MSG_FINISH:
				finish();
				break;
			default:
				break;
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected boolean useTransparentStatusBar() {
		return true;
	}

	@Override
	protected void onInitView() {
		handler.sendEmptyMessageDelayed(MSG_START, 10);
	}

	@Override
	protected void onInitData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getData() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The listed keys return true without reaching super and are thereby consumed; other keys
		// get default handling.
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
