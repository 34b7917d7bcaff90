/*
 * Lets a screen react to a login while it is alive: a receiver for the login-success broadcast is
 * registered when data is initialized and removed on destroy. Subclasses implement onLoginSucceed.
 */
package com.renvora.agent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caldador.core.view.core.BaseActivity;

public abstract class BaseLoginWatcherActivity extends BaseActivity{
	/**
	 * 登陆成功的广播接收者
	 */
	protected BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the same action as the filter, so only that broadcast triggers the callback.
			if(intent.getAction().equals("com.renvora.app.login_success")){
				onLoginSucceed();
			}
		}
	};
	/**
	 * Set once the receiver is registered, so onDestroy only unregisters a receiver that was
	 * really registered; unregisterReceiver throws for one that was not.
	 */
	private boolean hasRegistered;
	
	@Override
	protected void onInitData() {
		IntentFilter filter=new IntentFilter("com.renvora.app.login_success");
		registerReceiver(receiver, filter);
		hasRegistered=true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(hasRegistered){
			unregisterReceiver(receiver);
		}
	}

	public abstract void onLoginSucceed();

}
