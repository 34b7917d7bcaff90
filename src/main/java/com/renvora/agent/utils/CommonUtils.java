package com.renvora.agent.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.HomeDataModel;
import com.renvora.agent.manager.UserSpManager;

/**
 * Helpers of the points mall screens: the agent's points balance against a price, and the tick
 * drawn left of a choice.
 */
public class CommonUtils {

	/**
	 * The agent's points balance: the mall's home data when it has been loaded (the exchange
	 * screens lower it after each exchange), else the points stored with the login, else 0.
	 */
	public static int getPointBalance(Context context) {
		Context app = context.getApplicationContext();
		if (app instanceof AppContext) {
			HomeDataModel home = ((AppContext) app).getHomeData();
			if (home != null) {
				return home.getPoint();
			}
		}
		String stored = UserSpManager.getInstance(context).getpoint();
		if (!TextUtils.isEmpty(stored)) {
			try {
				return Integer.parseInt(stored.trim());
			} catch (NumberFormatException e) {
				// not a number: no balance known
			}
		}
		return 0;
	}

	/** Whether the balance covers the given points. */
	public static boolean checkExchangeAble(Context context, int point) {
		return getPointBalance(context) >= point;
	}

	/**
	 * The check made at the moment of exchanging: like checkExchangeAble, but on a shortfall it
	 * tells the agent so.
	 */
	public static boolean checkPoint(Context context, int point) {
		if (checkExchangeAble(context, point)) {
			return true;
		}
		Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
		return false;
	}

	/** Puts the drawable left of the text, keeping the view's other compound drawables. */
	public static void setDrawableLeft(Context context, int drawableRes, TextView view) {
		Drawable left = context.getResources().getDrawable(drawableRes);
		Drawable[] current = view.getCompoundDrawables();
		view.setCompoundDrawablesWithIntrinsicBounds(left, current[1], current[2], current[3]);
	}
}
