/*
 * Sets the exchange-history layout; the only other logic is a global-layout listener on a newly
 * created ImageView.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

public class ExchangeHistoryActivity extends BaseActivity {
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange_history);
	}

	@Override
	protected void onInitView() {

	}

	@Override
	protected void onInitData() {

		ImageView img = new ImageView(this);
		img.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int height = img.getHeight();
						int width = img.getWidth();
						img.setLayoutParams(new ViewGroup.LayoutParams(width, height * 2));
					}
				});
	}
}
