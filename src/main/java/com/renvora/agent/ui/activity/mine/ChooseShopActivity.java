/*
 * Lets the user pick a shop and returns it to the activity that started this one. onInitData calls
 * getShops, which loads companies and their shops for the current city on a background
 * GetListThread. filledData then copies each company and gives it a sort letter taken from the
 * pinyin of its name. The result feeds a ShopListAdapter on an expandable list, where companies
 * are groups and shops are their children; tapping a child sends that shop back. Once the adapter
 * exists, the letter sidebar jumps to the first group for a touched letter.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ShopListAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.CharacterParser;
import com.renvora.agent.model.PinyinComparator;
import com.renvora.agent.model.ShopModel;
import com.renvora.agent.model.ShopsModel;
import com.renvora.agent.ui.view.MyLetterAlistView;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 选择门店{@link ChooseShopActivity}
 */
public class ChooseShopActivity extends BaseActivity {
	private MyLetterAlistView csb_stores_sidebar;
	private ExpandableListView el_listView;

	/**
	 * The list the adapter shows; the child click handler indexes into it by group position, so it
	 * must stay the same list the adapter was built from.
	 */
	private List<ShopsModel> sourceDateList;
	private ShopListAdapter shopListAdapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_shop);
	}

	@Override
	protected void onInitView() {
		el_listView = (ExpandableListView) findViewById(R.id.el_listView);
		csb_stores_sidebar = (MyLetterAlistView) findViewById(R.id.csb_stores_sidebar);
	}

	@Override
	protected void onInitData() {
		pinyinComparator = new PinyinComparator();
		characterParser = CharacterParser.getInstance();

		getShops();

		csb_stores_sidebar.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	private void getShops() {
		new GetListThread<ShopsModel>(this, new ShopsModel(), getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
				// A location id of 0 falls back to city id "173"; any other id, for example 45, is
				// sent as "45".
				return XFXApplication.getInstance().getLocationId() == 0 ? ServerApis.getInstance().SelectCompShopByCityId("173") : ServerApis.getInstance().SelectCompShopByCityId("" + XFXApplication.getInstance().getLocationId());
			}

			@Override
			public void onEnd(StdModel stdModel, List<ShopsModel> data) {
				if (data != null) {
					sourceDateList = filledData(data);
					shopListAdapter = new ShopListAdapter(ChooseShopActivity.this, sourceDateList);
					el_listView.setAdapter(shopListAdapter);

					el_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
							Intent intent = new Intent(ChooseShopActivity.this, ConfirmInfoActivity.class);
							intent.putExtra("ushopname", ((ShopModel) sourceDateList.get(groupPosition).getShops().get(childPosition)).getUshopname());
							intent.putExtra("ushopid", ((ShopModel) sourceDateList.get(groupPosition).getShops().get(childPosition)).getUshopid());
							
							// The chosen shop's name and id go back in the result intent under
							// code 100, and the screen closes.
							setResult(100, intent);
							finish();
							return false;
						}
					});
				}
			}

		}.start();
	}

	private List<ShopsModel> filledData(List<ShopsModel> date) {
		List<ShopsModel> mSortList = new ArrayList<ShopsModel>();

		for (int i = 0; i < date.size(); i++) {
			ShopsModel shopsModel = new ShopsModel();
			shopsModel.setCompname(date.get(i).getCompname());
			shopsModel.setCompid(date.get(i).getCompid());
			shopsModel.setShops(date.get(i).getShops());
			// The sort key is the first character of the company name's pinyin, uppercased. A name
			// whose pinyin starts with "b" gets "B", while a non-letter first character gets "#".
			String sortString = characterParser.getSelling(date.get(i).getCompname()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				shopsModel.setSortLetters(sortString.toUpperCase());
			} else {
				shopsModel.setSortLetters("#");
			}

			mSortList.add(shopsModel);
		}
		return mSortList;
	}

	private class LetterListViewListener implements MyLetterAlistView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// Touches before the shop list has loaded are ignored, because there is no adapter yet
			// to look sections up in.
			if (shopListAdapter == null) {
				return;
			}
			int position = shopListAdapter.getPositionForSection(s.charAt(0));
			// A position of -1 is skipped, leaving the list where it is.
			if (position != -1) {
				el_listView.setSelection(position);
			}
		}
	}
}
