/*
 * Hosts a single goods-list fragment in frag_container and picks it from the intent. With a "type"
 * extra, the classified list gets that type as its argument and the top bar shows it as the title;
 * without the extra, the general list is shown with no arguments.
 */
package com.renvora.agent.ui.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renvora.agent.R;
import com.renvora.agent.fragment.GoodClassifyListFragment;
import com.renvora.agent.fragment.GoodListFragment;
import com.caldador.core.view.core.BaseActivity;

/**
 * 商品列表页面
 * */
public class GoodListActivity extends BaseActivity {

	public static final String ARG_TYPE = "type";
	private String type;
	
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_good_list);
	}

	@Override
	protected void onInitView() {

	}

	@Override
	protected void onInitData() {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (null != getIntent() && getIntent().hasExtra(ARG_TYPE)) {
			type = getIntent().getStringExtra(ARG_TYPE);
			getTopbar().setTitle(type);
			
			Bundle bundle = new Bundle();
			bundle.putString(ARG_TYPE, type);
			Fragment fragment = (Fragment) GoodClassifyListFragment.getInstance(GoodClassifyListFragment.class.getName(), bundle);
			trans.replace(R.id.frag_container, fragment);
		}else{
			Fragment fragment = (Fragment) GoodListFragment.getInstance(GoodListFragment.class.getName(), null);
			trans.replace(R.id.frag_container, fragment);
		}
		
		// commitAllowingStateLoss does not throw if the activity's state was already saved; the
		// transaction may then be lost on restore.
		trans.commitAllowingStateLoss();
	}
}
