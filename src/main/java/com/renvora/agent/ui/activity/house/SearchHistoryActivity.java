/*
 * Combines a search box with a locally stored history of picked search results. While the box is
 * empty the history list is shown. Any non-empty text, whether typed, entered or sent with the
 * search button, shows or refreshes a result fragment, and clearing the text pops that fragment
 * and reloads the history. Picking a result adds it to history and opens its block detail, as does
 * tapping a history row. The history list is rebuilt from the manager at each of these points, and
 * one footer view sits below it.
 */
package com.renvora.agent.ui.activity.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.agent.R;
import com.renvora.agent.databinding.ListItemHistoryBinding;
import com.renvora.agent.model.EasySearchModel;
import com.renvora.agent.ui.fragment.EasySearchResultFragment;
import com.renvora.agent.utils.SearchNameHisManager;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.base.vo.BaseTextWatcher;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.view.util.CoreUitls;

import java.util.List;

/**
 * 搜索及搜索历史
 */
public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener{
    private ListView lv_history;
    public EditText et_search;
    private List<EasySearchModel> historyList;

    /**
     * Owns the stored history; every refresh of the list reads it again through getSearchHistory.
     */
    private SearchNameHisManager manager;

    /**
     * Created on the first search and reused afterwards, whether or not it is currently on the
     * back stack.
     */
    private EasySearchResultFragment resultFragment;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_history);
    }

    @Override
    protected void onInitView() {
        lv_history = (ListView) findViewById(R.id.lv_history);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onInitData() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clear_input).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        //搜索历史
        manager = new SearchNameHisManager(SearchHistoryActivity.this);
        historyList = manager.getSearchHistory();

        dealHistoryList(historyList);
        //输入框内容监听
        et_search.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                CoreUitls.DEBUG("et_search:" + s);
                if (!TextUtils.isEmpty(key)) {
                    search(key);
                } else {
                    // Clearing the text removes the result fragment at once so the history
                    // underneath is visible again, then reloads the list.
                    getSupportFragmentManager().popBackStackImmediate();
                    dealHistoryList(manager.getSearchHistory());
                }
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String key = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        search(key);
                        BaseCommonUtils.inputMehtod(SearchHistoryActivity.this, et_search, false);
                    }
                }
                // Returning false lets the EditText still process the key itself.
                return false;
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onBackPressed() {
                // Reloads history whenever the base activity reports a back press, picking up
                // entries added from results.
                dealHistoryList(manager.getSearchHistory());
            }
        });
        //ListView的item点击事件
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter seen here includes the footer as its last position, so this check
                // keeps footer taps from opening a detail. Example: 3 history rows plus the footer
                // give a count of 4; positions 0 to 2 open a block, and position 3 does nothing.
                if (position < lv_history.getAdapter().getCount() - 1) {
                    Intent intent = new Intent(SearchHistoryActivity.this, BlockDetailActivity.class);
                    intent.putExtra("blockId", "" + ((EasySearchModel) lv_history.getAdapter()
                            .getItem(position)).getBlockId());
                    startActivity(intent);
                }
            }
        });
        //输入框焦点改变监听事件
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    findViewById(R.id.btn_clear_input).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.btn_clear_input).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history on return, so a result picked before leaving for the detail screen
        // appears in the list.
        dealHistoryList(manager.getSearchHistory());
    }

    public void search(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        // The first search adds the fragment with the key. Later, an empty back stack means the
        // fragment was popped, so it is passed again to jumpHereFadeAnim with the new arguments;
        // otherwise it is still on top and only refreshes for the key.
        if (resultFragment == null) {
            resultFragment = BaseFragment.jumpHereFadeAnim(EasySearchResultFragment.class, args, getSupportFragmentManager());
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                BaseFragment.jumpHereFadeAnim(resultFragment, args, getSupportFragmentManager());
            } else {
                resultFragment.refreshData(key);
            }
        }
        // The item listener is replaced on every search; the picked result is saved to history
        // before its block id is passed as a string to the detail screen.
        resultFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                manager.addToHistory((EasySearchModel) resultFragment.getAdapter().getItem(position));
                Intent intent = new Intent(SearchHistoryActivity.this, BlockDetailActivity.class);
                intent.putExtra("blockId", "" + ((EasySearchModel) resultFragment.getAdapter()
                        .getItem(position)).getBlockId());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_input:
                et_search.setText("");
                break;
            case R.id.btn_search:
                String key = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    search(key);
                }
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    /**
     * Clears stored history and rebuilds the list, which with no entries hides both the history
     * and the clear sections.
     */
    public void clearHistory(View view) {
        manager.clearSearchHistory();
        dealHistoryList(manager.getSearchHistory());
    }

    private void dealHistoryList(final List<EasySearchModel> historyList) {
        lv_history.setAdapter(new ArrayAdapter<EasySearchModel>(this, R.layout.list_item_history, historyList) {
            @SuppressWarnings("unchecked")
            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                // Rows are inflated only when no recycled view is given; the delete listener and
                // data binding are applied again on every call, since a recycled row may hold a
                // different position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(SearchHistoryActivity.this)
                            .inflate(R.layout.list_item_history, null);
                }
                convertView.findViewById(R.id.btn_delete_history).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Deletes the row's entry from storage and rebuilds the adapter over the
                        // same list object that was passed in.
                        manager.remove(getItem(position));
                        notifyDataSetChanged();
                        dealHistoryList(historyList);
                    }
                });
                ListItemHistoryBinding binding = DataBindingUtil.bind(convertView);
                binding.setSearchHisModel(getItem(position));
                return convertView;
            }
        });
        // The footer count check keeps repeated rebuilds from stacking one footer per call.
        if (lv_history.getFooterViewsCount() == 0) {
            lv_history.addFooterView(LayoutInflater.from(this)
                    .inflate(R.layout.layout_search_his_footer, null));
        }

        // The history section and the clear section are hidden together when the list is empty.
        int visible = historyList.size() > 0 ? View.VISIBLE : View.GONE;
        findViewById(R.id.layout_history).setVisibility(visible);
        findViewById(R.id.layout_clear).setVisibility(visible);
    }
}
