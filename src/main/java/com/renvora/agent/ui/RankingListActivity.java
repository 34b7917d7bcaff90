/*
 * Ranking screen on top of RankingListWithCore: it supplies the layout and title, empties the
 * right side of the title bar and finishes on the left button.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.agent.R;

/**
 * 排行榜
 * */
public class RankingListActivity extends RankingListWithCore {

	public static void toHere(Activity activity) {
		Intent i = new Intent(activity, RankingListActivity.class);
		activity.startActivity(i);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("排行榜");
		llRight.removeAllViews();
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.ranking_list;
	}
}
