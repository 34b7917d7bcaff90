/*
 * Cancels all requests of the shared HttpUtils client once the fragment is destroyed.
 */
package com.renvora.agent.fragment.base;

import com.caldador.mobile.net.HttpUtils;

public class BaseRequestFragment extends MBaseFragment {
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		HttpUtils.getClient().cancelAllRequests(true);
	}
}
