/*
 * Activity base that watches the SMS inbox content URI and passes message text to the subclass's
 * onMsgCome. The observer is registered in onInitData and unregistered in onDestroy, so each
 * registration is paired with one removal.
 */
package com.caldador.core.base;

import android.os.Handler;
import android.os.Message;

import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.base.vo.MsgObserver;
import com.caldador.core.base.vo.MsgObserverImpl;

/**
 * 对信息验证码监听的
 */
public abstract class BaseMsgCodeActivity extends BaseActivity implements
		MsgObserverImpl
{
	protected MsgObserver observer;

	@Override
	protected void onInitData()
	{
		observer = new MsgObserver(this, new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// String.valueOf turns a null msg.obj into the text "null" rather than passing
				// null.
				onMsgCome(String.valueOf(msg.obj));
			}
		});
		// Passing true also reports changes to URIs below the inbox URI.
		getContentResolver().registerContentObserver(MsgObserver.SMS_INBOX,
				true, observer);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public abstract void onMsgCome(String msg);

}
