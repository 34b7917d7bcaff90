/*
 * Adds an optional custom window title bar to BaseFragmentActivity. When isWithTitle is true,
 * onCreate requests the custom-title feature before the base onCreate sets the content view.
 * initViews then installs the title layout and binds its title, search, left and right views,
 * routing the two buttons to onClickLeft and onClickRight. The title setters act only when the
 * title bar was set up.
 */
package com.renvora.agent.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.caldador.core.view.util.CoreUitls;

/**
 * 全局基类
 *
 */
public class BaseTabActivity extends BaseFragmentActivity {
	protected ImageView ivBottomLine;

	protected View titleContent;
	protected RelativeLayout searchView;

	protected LinearLayout llLeft;

	protected View left;

	protected LinearLayout llCenter;

	protected TextView tvTitle;

	protected LinearLayout llRight;

	protected View right;

	protected TextView tvRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, and the base onCreate
		// sets it, so this runs before super.
		if (isWithTitle()) {
			setTheme(R.style.OldTabTheme); // the app's theme has no title, which a custom title needs
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * 进入页面就绑定
	 */
	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar();
	}

	protected void addViewToCenter(View centerView) {
		llCenter.addView(centerView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public AppContext getAppContext() {
		return ((AppContext) this.getApplicationContext());
	}

	protected Integer getTitleLayout() {
		return R.layout.main_title_bar;
	}

	// 绑定控件
	private void initTitleBar() {
		if (isWithTitle()) {
			Integer titlelayoutId = getTitleLayout();
			if (titlelayoutId != null) {
				// setFeatureInt has to come after setContentView, and initViews runs after the
				// base onCreate sets the layout, which keeps that order.
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titlelayoutId);
			} else {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title_bar);
			}
			// getView asserts that each id exists, so a replacement title layout must contain all
			// of these ids.
			ivBottomLine = getView(R.id.ivBottomLine);

			titleContent = getView(R.id.title_content_tag);
			searchView = getView(R.id.search_view_tag);

			initLeftArea();
			initCenterArea();
			initRightArea();

		}
	}

	private void initRightArea() {
		llLeft = getView(R.id.llLeft);
		left = getView(R.id.left);
		// Binds the left area and sends its clicks to onClickLeft.
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLeft(v);
			}

		});
	}

	protected void onClickLeft(View view) {
		// By default this only shows a toast; subclasses override it to act on the button.
		toShowToast("onClickLeft");
	}

	private void initCenterArea() {
		llCenter = getView(R.id.llCenter);
		tvTitle = getView(R.id.tvTitle);

	}

	private void initLeftArea() {
		llRight = getView(R.id.llRight);
		right = getView(R.id.right);
		// tvRight is the same view as right, so that view must be a TextView.
		tvRight = getView(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickRight(v);
			}
		});

	}

	protected void onClickRight(View view) {
		toShowToast("onClickRight");

	}

	@Override
	protected void onResume() {
		super.onResume();
		CoreUitls.DEBUG(getClass().getName());
	}

	protected boolean isWithTitle() {
		// Read at the start of onCreate, so titleShowAble must be set before then; a later change
		// does not alter the window feature already requested.
		return titleShowAble;
	}

	/**
	 * @param style
	 *            点击头部，跳转到搜索，则用搜索的View
	 * 
	 *            <pre>
	 *            true 普通的
	 *            false  搜索的
	 *            </pre>
	 */
	public void setTitileShow(boolean style) {
		// titleContent and searchView are set only when the title bar was bound, so this needs
		// isWithTitle() to have been true.
		if (style) {
			this.titleContent.setVisibility(View.VISIBLE);
			this.searchView.setVisibility(View.GONE);
		} else {
			this.titleContent.setVisibility(View.GONE);
			this.searchView.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleBarRightShow(boolean isshow) {
		if (titleShowAble) {
			if (!isshow) {
				this.right.setVisibility(View.GONE);
			} else {
				this.right.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTitleBarRightTxt(CharSequence txt) {
		if (titleShowAble) {
			this.tvRight.setText(txt);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// super is not called, so only the custom bar's text changes, and nothing happens without
		// a title bar.
		if (isWithTitle())
			this.tvTitle.setText(title);
	}
}
