/*
 * Adds a search mode on top of the tab screen. Tapping the search bar moves the search widget into
 * the main activity's search container, hides the title and the bar, dims the list with an overlay
 * and opens the keyboard. Each text change stores searchContent and refreshes the customer list
 * through the parent. Cancelling, or resuming the screen, clears the search and restores the
 * normal header through searchStopAction.
 */
package com.renvora.agent.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renvora.agent.R;
import com.renvora.agent.widget.BaseSearchWidget;
import com.renvora.agent.widget.SearchWidgetNoButton;
import com.caldador.mobile.util.InputUtils;

public class CustomerFragmentWithSearch extends CustomerFragmentWithCore {

	private SearchWidgetNoButton searchWidget;
	private LinearLayout llSearch;
	private View vHalfBlack;
	/**
	 * True while the search widget is shown full screen; doStatus reads it to re-attach the widget
	 * to the search container.
	 */
	public boolean isFull = false;
	private String searchContent = "";

	@Override
	public void initViews() {
		super.initViews();
		llSearch = findViewByIdExist(R.id.ll_customers_search);
		vHalfBlack = findViewByIdExist(R.id.v_half_black);
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchAction();
			}
		});
		vHalfBlack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//拦截触摸，防止事件穿透到遮罩下面的列表
				return true;
			}
		});
		initSearchArea();
	}

	private void searchAction() {
		isFull = true;
		searchWidget.getClearEditText().setText("");
		vHalfBlack.setVisibility(View.VISIBLE);
		getMainActivity().setTitileShow(false);
		llSearch.setVisibility(View.GONE);
		
		getMainActivity().getSearchView().setVisibility(View.VISIBLE);
		getMainActivity().getSearchView().removeAllViews();
		getMainActivity().getSearchView().addView(searchWidget.getView());
		// Posted so that focus and the keyboard are requested after the widget view has been
		// added.
		getMainActivity().runOnUiThreadSafety(new Runnable() {
			@Override
			public void run() {
				searchWidget.getClearEditText().requestFocus();
				InputUtils.ShowKeyboard(searchWidget.getClearEditText());
			}
		});
	}

	private void toUpdateListviewBySearch() {
		// Empty text keeps the dim overlay and restores the role menu. Non-empty text hides the
		// menu and the overlay so the results show. Both branches refresh the list, and an empty
		// string resets it.
		if (TextUtils.isEmpty(searchContent)) {
			updateViewIsHasRole();
			vHalfBlack.setVisibility(View.VISIBLE);
			toRefreshBySearch(searchContent);
		} else {
			hideRoleMenu();
			toRefreshBySearch(searchContent);
			vHalfBlack.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A search left over from before is cleared and the list refreshed unfiltered; search mode
		// is then always left.
		if (!TextUtils.isEmpty(searchContent)) {
			searchContent = "";
			toUpdateListviewBySearch();
		}
		searchStopAction();
	}
	
	public void doStatus(){
		if (isFull) {
			getMainActivity().getSearchView().setVisibility(View.VISIBLE);
			// The container is cleared before adding, so the widget view is not added to it twice.
			getMainActivity().getSearchView().removeAllViews();
			getMainActivity().getSearchView().addView(searchWidget.getView());
		}
	}

	public void searchStopAction() {
		getMainActivity().setTitileShow(true);
		llSearch.setVisibility(View.VISIBLE);
		isFull = false;
		vHalfBlack.setVisibility(View.GONE);
		InputUtils.HideKeyboard(searchWidget.getClearEditText());
	}

	private void initSearchArea() {
		searchWidget = SearchWidgetNoButton.getInstance(getActivity());
		searchWidget.setNeedIcon(true);
		searchWidget
				.setListener(new SearchWidgetNoButton.OnTextChangeListener() {
					@Override
					public void OnChange(String text) {
						// 记录搜索文字并刷新列表
						searchContent = text;
						toUpdateListviewBySearch();
					}
				});
		searchWidget.setOnCannelListener(new BaseSearchWidget.OnCannelListener() {
			@Override
			public void OnCannel() {
				searchContent = "";
				toUpdateListviewBySearch();
				searchStopAction();
			}
		});
		llSearch.setVisibility(View.VISIBLE);
	}

}
