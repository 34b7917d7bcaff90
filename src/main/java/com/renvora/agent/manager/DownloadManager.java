/*
 * Downloads an APK to external storage while showing a progress notification, then opens the
 * package installer. startDownload posts a message to mHandler, which first builds the
 * notification and then calls downloadApk, so progress callbacks find the notification already
 * set. downloadApk checks that external storage is mounted, saves the file through FinalHttp and
 * reports failures as toasts sent back through the same handler. Every notification update reuses
 * id 0, so each one replaces the previous entry.
 */
package com.renvora.agent.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renvora.agent.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 下载管理  
 */
public class DownloadManager {
	private String downloadUrl; // 下载地址
	private Context mContext;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	/**
	 * Last percentage from onLoading, 0 to 100; the finished notification redraws its bar with it.
	 */
	private int progress = 0;
	private String saveName;

	/**
	 * Message codes for mHandler: MSG_SHOWTOAST shows msg.obj as toast text, MSG_SHOWLOADNOTIF
	 * starts the notification and the download.
	 */
	protected static final int MSG_SHOWTOAST = 0;
	protected static final int MSG_SHOWLOADNOTIF = 1;
	
	

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
	 * that thread needs a Looper and runs the toasts and the download start.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOWTOAST:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case MSG_SHOWLOADNOTIF:
				showDownloadNotification();
				downloadApk();
				break;
			}
			super.handleMessage(msg);
		};
	};

	public DownloadManager(Context context, String downloadUrl ,String saveName) {
		this.downloadUrl = downloadUrl;
		mContext = context;
		this.saveName = saveName;
	}

	public void startDownload() {
		Message msg = Message.obtain();
		msg.what = MSG_SHOWLOADNOTIF;
		mHandler.sendMessage(msg);

	}

	public void showDownloadNotification() {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.icon = R.drawable.icon_download;
		mNotification.tickerText = "新房线经纪人平台软件正在下载";
		mNotification.contentView = new RemoteViews(
				mContext.getPackageName(), R.layout.updata_loading);
		mNotificationManager.notify(0, mNotification);
		
	}

	private void downloadApk() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			FinalHttp fh = new FinalHttp();
			// Target path is the external storage root plus /download/ plus saveName plus .apk,
			// e.g. saveName "app" gives .../download/app.apk.
			fh.download(downloadUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + saveName + ".apk",
					new AjaxCallBack<File>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Message msg = Message.obtain();
							msg.what = MSG_SHOWTOAST;
							msg.obj = "网络异常，更新失败";
							mHandler.sendMessage(msg);
							super.onFailure(t, errorNo, strMsg);
						}

						@Override
						public void onLoading(long count, long current) {
							super.onLoading(count, current);
							// Percentage from bytes: current 512000 of count 2048000 gives
							// 51200000 / 2048000 = 25; multiplying in long before the int cast
							// keeps large files from overflowing.
							int x = (int) (current * 100 / count);
							progress = x;

							if (mNotificationManager != null
									&& mNotification != null) {
								mNotification.contentView.setTextViewText(
										R.id.updata_text, "正在下载："
												+ progress + "%");
								mNotification.contentView.setProgressBar(
										R.id.updata_progressbar, 100,
										progress, false);
								mNotificationManager.notify(0,
										mNotification);
							}
						}

						@Override
						public void onSuccess(File t) {
							// Opens the installer at once when the file exists, then turns the
							// notification into a tap-to-install entry whose PendingIntent points
							// at the same file.
							installApk(t);
							if (mNotificationManager != null
									&& mNotification != null) {
								Intent i = new Intent(
										Intent.ACTION_VIEW);
								i.setDataAndType(Uri.fromFile(t),
										"application/vnd.android.package-archive");
								// FLAG_ACTIVITY_NEW_TASK is required because mContext need not be
								// an Activity.
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								PendingIntent pIntent = PendingIntent
										.getActivity(mContext, 0, i, 0);
								mNotification.icon = R.drawable.icon_download;
								mNotification.tickerText = "新房线经纪人平台软件下载完成";
								mNotification.contentIntent = pIntent;
								mNotification.contentView
										.setTextViewText(
												R.id.updata_text,
												"下载完成"
														+ ":点击安装");
								mNotification.contentView
										.setProgressBar(
												R.id.updata_progressbar,
												100, progress, false);
								mNotificationManager.notify(0,
										mNotification);
							}
						}
					});

		} else {
			// Without mounted external storage nothing is downloaded and only a toast is shown.
			Message msg = Message.obtain();
			msg.what = MSG_SHOWTOAST;
			msg.obj = "sd卡不可用，更新失败";
			mHandler.sendMessage(msg);
		}
	}

	private void installApk(File apkfile) {
		// Returns quietly when the downloaded file is missing, so no installer starts.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
	
}
