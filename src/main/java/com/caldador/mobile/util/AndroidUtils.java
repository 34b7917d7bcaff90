package com.caldador.mobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AndroidUtils {

	private static final String TAG = LogUtils.getTag(AndroidUtils.class);

	/** Format of {@link #agoNDays(int)}, the same one the ranking headers show today's date in. */
	private static final String DAY_FORMAT = "MM月dd日";

	/** Date texts {@link #compare_date(String, String)} understands, tried in this order. */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

	private static final String DIR_TOUXIANG = "touxiang";
	private static final String DIR_SPLASH = "splash";

	// ---------------------------------------------------------------- threads, tasks, dialogs

	/** Posts the runnable to the handler; an exception it throws is logged, not rethrown. */
	public static void postSafety(Handler handler, Runnable runnable) {
		if (handler == null || runnable == null) {
			return;
		}
		handler.post(safe(runnable));
	}

	/**
	 * Runs the runnable on the activity's main thread, or nothing when the activity is gone
	 * (null or finishing). An exception it throws is logged, not rethrown.
	 */
	public static void runOnUiThreadSafety(Activity activity, Runnable runnable) {
		if (activity == null || activity.isFinishing() || runnable == null) {
			return;
		}
		activity.runOnUiThread(safe(runnable));
	}

	private static Runnable safe(final Runnable runnable) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Exception e) {
					LogUtils.error(TAG, "posted task failed: " + e);
				}
			}
		};
	}

	/** Cancels a task that has not finished yet, interrupting it if it runs. */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/** Dismisses a showing dialog; a dialog whose window is already gone is ignored. */
	public static void clossDialog(Dialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException e) {
			LogUtils.error(TAG, "dialog not attached: " + e.getMessage());
		}
	}

	/** A short toast; nothing for a null context or an empty message. */
	public static void showMsg(Context context, String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- intents and bundles

	/** The extra under name, or null when the intent has none. */
	public static <T> T getExtrasFromIntent(Intent intent, String name) {
		if (intent == null) {
			return null;
		}
		return getFromBundle(intent.getExtras(), name);
	}

	/** The value under key, or null for a null bundle or a missing key. */
	@SuppressWarnings("unchecked")
	public static <T> T getFromBundle(Bundle bundle, String key) {
		if (bundle == null || key == null) {
			return null;
		}
		return (T) bundle.get(key);
	}

	// ---------------------------------------------------------------- device and app

	/** True when the active network is connected. */
	public static boolean isNetworkValid(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** versionCode of this app from its manifest, or 0 when it cannot be read. */
	public static int getCurrentAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** versionName of this app from its manifest, or "" when it cannot be read. */
	public static String getCurrentAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.error(TAG, "package not found: " + e.getMessage());
			return null;
		}
	}

	/** Height of the system status bar in pixels, 0 when the system does not define it. */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getColor(Context context, int colorResId) {
		return context.getResources().getColor(colorResId);
	}

	/** The text with the characters from start to end (exclusive) in the given color. */
	public static SpannableStringBuilder buildStringSpannable(CharSequence text, int start, int end,
			int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		int to = Math.min(end, builder.length());
		if (start >= 0 && start < to) {
			builder.setSpan(new ForegroundColorSpan(color), start, to,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	// ---------------------------------------------------------------- dates

	/** Today's date in the given SimpleDateFormat pattern. */
	public static String getDateForDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** The date n days from today (n &lt; 0: in the past) as MM月dd日. */
	public static String agoNDays(int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, n);
		return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * Compares a new date text with a stored one (formats as in DATE_FORMATS). Returns -1 when
	 * the stored one is older than the new one, or is empty or unreadable while the new one is
	 * readable (the stored copy is out of date); 1 when the stored one is newer; 0 when both are
	 * the same or the new one cannot be read.
	 */
	public static int compare_date(String newDate, String storedDate) {
		Date fresh = parseDate(newDate);
		if (fresh == null) {
			return 0;
		}
		Date stored = parseDate(storedDate);
		if (stored == null || stored.before(fresh)) {
			return -1;
		}
		return stored.after(fresh) ? 1 : 0;
	}

	private static Date parseDate(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		for (String format : DATE_FORMATS) {
			SimpleDateFormat parser = new SimpleDateFormat(format, Locale.CHINA);
			parser.setLenient(false);
			try {
				return parser.parse(text.trim());
			} catch (ParseException e) {
				// try the next format
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- files

	/** Directory for the user's head photo files (created if missing). */
	public static String getTouxiangPath(Context context) {
		return getAppDir(context, DIR_TOUXIANG).getAbsolutePath();
	}

	/**
	 * Directory the splash image downloaded from url is saved in (created if missing); callers
	 * name the file inside it themselves, so every url shares this directory.
	 */
	public static String getSplashImagePath(Context context, String url) {
		return getAppDir(context, DIR_SPLASH).getAbsolutePath();
	}

	/**
	 * A directory of this app on external storage when it is mounted (so that other apps, such
	 * as the camera, can write there), otherwise in the app's private files.
	 */
	private static File getAppDir(Context context, String name) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(name);
		}
		if (dir == null) {
			dir = new File(context.getFilesDir(), name);
		}
		if (!dir.exists() && !dir.mkdirs()) {
			LogUtils.error(TAG, "cannot create " + dir);
		}
		return dir;
	}

	public static boolean fileExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** Deletes the file or directory (with its contents) at path; true when nothing is left. */
	public static boolean fileDelete(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			return true;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
