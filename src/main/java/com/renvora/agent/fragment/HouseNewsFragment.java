/*
 * Reuses the customer news list for house news by rewriting the request's type, and marks house
 * news read with type 2.
 */
package com.renvora.agent.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.caldador.mobile.net.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The city's house news (notifications of type 2) held by ui.HouseNewsActivity: listed, marked
 * read and counted as the customer news are; a house news item opens no customer.
 */
public class HouseNewsFragment extends CustomerNewsFragmentCore {

	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Only the exact text "&type=1" is swapped; a URL without it is sent unchanged.
		return super.getLoadDataUrl(pageNum).replace("&type=1", "&type=2");
	}

	@Override
	public void markReadNum() {
		// The request is skipped when no house news is unread. Only a successful answer resets the
		// stored count to 0, so after a failure the next call tries again.
		if (UserSpManager.getInstance(getActivity()).getHouseNewsUnreadNum() != 0) {
			String url = String.format("http://api.example:8522/BMNative/MakeReadNotification?userId=%s&type=2&cityname=%s",
					UserSpManager.getInstance(getActivity()).getUserId(), SysSpManager.getInstance(getActivity()).getLocaltion());
			HttpUtils.get(url, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					UserSpManager.getInstance(getActivity()).setHouseNewsUnreadNum(0);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				}
			});
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
	}
}
