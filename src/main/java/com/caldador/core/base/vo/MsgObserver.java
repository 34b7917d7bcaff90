package com.caldador.core.base.vo;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox. When a new message holds a verification code (a run of 4 to 6 digits),
 * the code is sent to the handler as msg.obj. Reading SMS needs the READ_SMS permission; without
 * it nothing is reported.
 */
public class MsgObserver extends ContentObserver {

	public static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	private final Context context;
	private final Handler handler;
	private String lastCode;

	public MsgObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		String body = newestBody();
		if (body == null) {
			return;
		}
		Matcher m = CODE.matcher(body);
		// One arrival fires several changes; each code is reported once.
		if (m.find() && !m.group(1).equals(lastCode)) {
			lastCode = m.group(1);
			Message msg = handler.obtainMessage();
			msg.obj = lastCode;
			handler.sendMessage(msg);
		}
	}

	private String newestBody() {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(SMS_INBOX, new String[] { "body" }, null, null,
					"date desc");
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (SecurityException e) {
			// No READ_SMS permission.
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
}
