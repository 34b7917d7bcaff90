/*
 * Turns text typed in a search box into a client search shown in a SearchClientFragment, and opens
 * a client's detail screen when a result is tapped. A non-empty trimmed query, whether typed or
 * sent with Enter, goes through search. search adds the fragment when nothing is on the back stack
 * and otherwise tells the existing fragment to refresh. Clearing the box pops the back stack. The
 * fragment instance is kept in a field and reused across searches, a clear button empties the box,
 * and a cancel button closes the screen.
 */
package com.renvora.agent.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.AdvisedBlocksModel;
import com.renvora.agent.ui.fragment.SearchClientFragment;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.base.vo.BaseTextWatcher;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.view.util.CoreUitls;

public class SearchClientActivity extends BaseActivity implements View.OnClickListener{
	
	public EditText et_search;
	private ImageView btn_clear_input;
	private TextView btn_cancel;
	
	private SearchClientFragment searchClientFragment;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_client);
	}

	@Override
	protected void onInitView() {
		et_search = (EditText) findViewById(R.id.et_search);
		btn_clear_input = (ImageView) findViewById(R.id.btn_clear_input);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
	}

	@Override
	protected void onInitData() {
		et_search.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Because of the trim, input of only spaces counts as empty and pops the fragment
				// instead of searching.
				String key = s.toString().trim();
					CoreUitls.DEBUG("et_search:"+s);
					if(!TextUtils.isEmpty(key)){
						search(key);
					}else{
						//回退到上一个fragment
						getSupportFragmentManager().popBackStackImmediate();
					}
			}
		});
		
		et_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter runs the same search as typing and hides the soft keyboard. Returning
				// false leaves the key event to default handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER){//回车键触发搜索
					String key = et_search.getText().toString().trim();
					if(!TextUtils.isEmpty(key)){
						search(key);
						BaseCommonUtils.inputMehtod(SearchClientActivity.this, et_search, false);
					}
				}
				return false;
			}
		});
		
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear button is visible only while the search box has focus.
				if(hasFocus){
					findViewById(R.id.btn_clear_input).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.btn_clear_input).setVisibility(View.GONE);
				}
			}
		});

		btn_cancel.setOnClickListener(this);
		btn_clear_input.setOnClickListener(this);
	}
	
	public void search(String key){
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		
		// The first search creates the fragment through jumpHereFadeAnim with the query under
		// "key". Later searches re-add it only when the back stack is empty, for example after
		// clearing the box popped it. Otherwise the fragment already shown reloads with the new
		// key.
		if(searchClientFragment == null){
			searchClientFragment = (SearchClientFragment) BaseFragment.jumpHereFadeAnim(SearchClientFragment.class, bundle, getSupportFragmentManager());
		}else{
			if(getSupportFragmentManager().getBackStackEntryCount() == 0){
				BaseFragment.jumpHereFadeAnim(searchClientFragment, bundle, getSupportFragmentManager());
			}else{
				searchClientFragment.refreshData(key);
			}
		}
		
		// The item listener is set again on every search. It reads the tapped item from the
		// fragment's adapter and passes its cId as the string extra "cId".
		searchClientFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchClientActivity.this, ClientDetailActivity.class);
				// Concatenating with "" turns the id into a String; for example, 7 becomes "7".
				intent.putExtra("cId", "" + ((AdvisedBlocksModel) searchClientFragment.getAdapter().getItem(position)).getCId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_input:
			// Setting empty text fires afterTextChanged, which pops the result fragment.
			et_search.setText("");
			break;
			
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

}
