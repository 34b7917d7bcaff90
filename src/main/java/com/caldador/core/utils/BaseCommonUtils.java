package com.caldador.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: toasts, phone and SMS intents, the soft keyboard, view
 * measuring and the head-image chooser.
 */
public class BaseCommonUtils {

	/** Request code of the album pick started by showChooseHeadImg. */
	public static final int REQUEST_PICK_IMAGE = 2;
	/** Request code of the camera capture started by showChooseHeadImg. */
	public static final int REQUEST_TAKE_PHOTO = 3;

	/** Mainland mobile numbers: 11 digits starting with 1 and 3-9. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** True when phone (trimmed) is an 11-digit mobile number. */
	public static boolean verifyPhone(Context context, String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/** Opens the dialer with the number filled in; the user still presses call. */
	public static void callPhone(Context context, String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		start(context, intent);
	}

	/** Opens the SMS app addressed to phone with body as the draft text. */
	public static void sendShortMsg(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.trim()));
		intent.putExtra("sms_body", body);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(context, "没有可以处理的应用");
		}
	}

	/** Shows (show true) or hides the soft keyboard for view. */
	public static void inputMehtod(Context context, View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null || view == null) {
			return;
		}
		if (show) {
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Lets view pad itself below a translucent status bar (Android 4.4 and later). Without a
	 * translucent status bar the system gives it no top inset, so nothing changes.
	 */
	public static void setFitsSystemWindows(View view) {
		if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			view.setFitsSystemWindows(true);
		}
	}

	/**
	 * Gives view's outline a 1dp stroke in color: on its own shape background when it has one,
	 * otherwise on a new transparent shape.
	 */
	public static void setStrokeColor(View view, int color) {
		Drawable bg = view.getBackground();
		GradientDrawable shape = bg instanceof GradientDrawable ? (GradientDrawable) bg.mutate()
				: new GradientDrawable();
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				view.getResources().getDisplayMetrics());
		shape.setStroke(Math.max(1, width), color);
		if (shape != bg) {
			view.setBackgroundDrawable(shape);
		}
	}

	/** {width, height} of view as it would measure with no limits. */
	public static int[] getViewSize(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
	}

	/**
	 * How far a list has scrolled from its top, in pixels. Rows above the first visible one are
	 * counted at the first visible row's height.
	 */
	public static int getListViewScrollY(View view) {
		if (!(view instanceof AbsListView)) {
			return view == null ? 0 : view.getScrollY();
		}
		AbsListView list = (AbsListView) view;
		View first = list.getChildAt(0);
		if (first == null) {
			return 0;
		}
		return list.getFirstVisiblePosition() * first.getHeight() - first.getTop();
	}

	/**
	 * Full-width characters (the ideographic space and U+FF01..U+FF5E) become their half-width
	 * forms, so text of mixed widths wraps evenly in a TextView.
	 */
	public static String stringFilter(String str) {
		if (str == null) {
			return null;
		}
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * Asks whether to take a photo or pick one from the album; the result reaches the activity's
	 * onActivityResult with REQUEST_TAKE_PHOTO or REQUEST_PICK_IMAGE.
	 */
	public static void showChooseHeadImg(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						int request;
						if (which == 0) {
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							request = REQUEST_TAKE_PHOTO;
						} else {
							intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							request = REQUEST_PICK_IMAGE;
						}
						try {
							activity.startActivityForResult(intent, request);
						} catch (ActivityNotFoundException e) {
							showToast(activity, "没有可以处理的应用");
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
