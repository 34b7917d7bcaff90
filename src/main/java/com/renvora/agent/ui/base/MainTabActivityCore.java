package com.renvora.agent.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CityEntityBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.fragment.CustomerFragment;
import com.renvora.agent.fragment.MineFragment;
import com.renvora.agent.fragment.base.HouseFragmentWithCore;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.AddCustomerActivity;
import com.renvora.agent.ui.CustomerNewsActivity;
import com.renvora.agent.ui.HouseNewsActivity;
import com.renvora.agent.ui.SelectCityActivity;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class MainTabActivityCore extends BaseTabActivity {
    protected List<TabItemHolder> fragments = new ArrayList<>();
    private final String TAG = LogUtils.getTag(getClass());
    protected FragmentTabAdapter mTabAdapter;
    protected PopupWindow cityListPop;
    protected int tabindex;

    private TextView tvCustNumTag;
    private TextView tvHouseNumTag;

    @Override
    protected Integer getLayoutId() {
        return R.layout.main_tab;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        initTabView();
        initTabHost();
        UserSpManager.getInstance(getApplicationContext()).setSearchKey("");
    }

    /**
     * 设置选项卡栏及已添加的功能
     *
     */
    private void initTabHost() {

        TabItemHolder houseTab = new TabItemHolder();
        houseTab.title = "楼盘";
        houseTab.fragment = new HouseFragmentWithCore();


        TabItemHolder customerTab = new TabItemHolder();
        customerTab.title = "客户";
        customerTab.fragment = new CustomerFragment();

        TabItemHolder mineTab = new TabItemHolder();
        mineTab.title = "我的";
        mineTab.fragment = new MineFragment();

        fragments.add(houseTab);
        fragments.add(customerTab);
        fragments.add(mineTab);

        List<TabItemHolder> list = fragments;
        View[] tabs = {tab1, tab2, tab3};
        mTabAdapter = new FragmentTabAdapter(this, list, R.id.tab_content,
                tabs);
    }

    protected View tab1;
    protected View tab2;
    protected View tab3;
    private TextView tvHouseNews, tvCustNews, tvMineNews;

    /**
     * 初始化选项卡上面的视图
     *
     */
    private void initTabView() {
        tab1 = findViewById(R.id.tab_rb_a);
        tab2 = findViewById(R.id.tab_rb_b);
        tab3 = findViewById(R.id.tab_rb_c);

        tvHouseNews = (TextView) findViewById(R.id.floor_news);
        tvCustNews = (TextView) findViewById(R.id.cust_news);
        tvMineNews = (TextView) findViewById(R.id.mine_news);

    }

    /**
     * 初始化标题
     *
     */
    private void initTitleBar() {
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
    }

    public RelativeLayout getSearchView() {
        return searchView;
    }

    public void logout() {
        AddCustomerActivity.toHere(getActivity(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toUpdateViewTitle();
        updateNews();
        house_search_view = ((HouseFragmentWithCore) fragments.get(0).fragment).getSearchView();
    }

    public void verifyLocalData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103: {
                if (data != null) {
                    CityEntityBean entityBean = (CityEntityBean) data.getExtras().getSerializable(SelectCityActivity.REQ_CITY);
                    toUpdateViewTitle();
                    updateNews();
                    verifyLocalData();
                    mTabAdapter.getCurrenTabItemHolder().fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 刷新消息
     *
     */
    public void updateNews() {
        int houseNewsNum = UserSpManager.getInstance(this).getHouseNewsUnreadNum();
        int customerNewsNum = UserSpManager.getInstance(this).getCusNewsUnreadNum();
        int mineAfficheNum = UserSpManager.getInstance(this).getAfficheNum();
        int mineAfficheReadNum = SysSpManager.getInstance(this).getAfficheReadNum();

        // 楼盘消息数
        if (houseNewsNum > 0) {
            tvHouseNews.setVisibility(View.VISIBLE);
            tvHouseNews.setText(String.valueOf(houseNewsNum < 100 ? houseNewsNum : 99));
            try {
                tvHouseNumTag.setVisibility(View.VISIBLE);
                tvHouseNumTag.setText(String.valueOf(houseNewsNum < 100 ? houseNewsNum : 99));
            } catch (Exception e) {
            }
        } else {
            try {
                tvHouseNumTag.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            tvHouseNews.setVisibility(View.GONE);
        }

        // 客户消息数
        if (customerNewsNum > 0) {
            tvCustNews.setVisibility(View.VISIBLE);
            tvCustNews.setText(String.valueOf(customerNewsNum < 100 ? customerNewsNum : 99));
            try {
                tvCustNumTag.setVisibility(View.VISIBLE);
                tvCustNumTag.setText(String.valueOf(customerNewsNum < 100 ? customerNewsNum : 99));
            } catch (Exception e) {
            }
        } else {
            try {
                tvCustNumTag.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            tvCustNews.setVisibility(View.GONE);
        }

        // 我的通告数
        if (mineAfficheNum > mineAfficheReadNum) {
            tvMineNews.setVisibility(View.VISIBLE);
        } else {
            tvMineNews.setVisibility(View.GONE);
            if (SysSpManager.getInstance(this).getVersionCode() > getAppContext().getAppVersionCode()) {
                tvMineNews.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isLogin() {
        return UserSpManager.getInstance(getActivity()).getUserId() != 0;
    }

    /**
     * 更新视图标题
     *
     */
    public void toUpdateViewTitle() {
        if (mTabAdapter != null) {
            TabItemHolder holder = mTabAdapter.getCurrenTabItemHolder();
            setTitle(holder.title);
            llLeft.removeAllViews();
            llRight.removeAllViews();
            setTitleBarRightShow(false);
            if (!"客户".equals(holder.title)) {
                setTitileShow(true);
            }
            if ("楼盘".equals(holder.title) && isLogin()) {
                llLeft.addView(getHousesNews());
            }
            if ("客户".equals(holder.title) && isLogin()) {
                llLeft.addView(getCustomersNews());
                llRight.addView(getRight());
            }
            if ("楼盘".equals(holder.title) && Configs.isOpenMoreCity) {
                llRight.addView(getCitySelect());
            }
        }
    }

    /**
     * 更新视图标题
     *
     */
    protected void updateViewTitle(int position) {
        LogUtils.DEBUG("position:" + position);
        if (position == 0) {
            llCenter.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            llCenter.getChildAt(1).setVisibility(View.GONE);
        }
    }

    private View cityView;
    private ImageView img_search_house;
    private TextView tvCity;

    private View getCitySelect() {
        cityView = getLayoutInflater().inflate(R.layout.houses_header_city, null);
        img_search_house = (ImageView) cityView.findViewById(R.id.img_houses_search);
        img_search_house.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isAdd) {
                    initSearchViewLayout(house_search_view);
                    isAdd = true;
                } else {
                    toListTop();
                }
            }
        });
        tvCity = (TextView) cityView.findViewById(R.id.houses_header_city);
        tvCity.setText(SysSpManager.getInstance(getApplicationContext()).getCityName());
        tvCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectCityActivity.toHere(getActivity(), 103);
            }
        });

        return cityView;
    }

    private View rightView;

    private View getRight() {
        rightView = getLayoutInflater().inflate(R.layout.title_bar_right_layout, null);
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddCustomerActivity.toHere(getActivity(), null);
            }
        });
        return rightView;
    }

    private View getHousesNews() {
        View view = getLayoutInflater().inflate(R.layout.houses_header_news, null);
        tvHouseNumTag = (TextView) view.findViewById(R.id.houses_new_tag);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HouseNewsActivity.toHere(MainTabActivityCore.this);
            }
        });

        return view;
    }

    private View getCustomersNews() {
        View view = getLayoutInflater().inflate(R.layout.customers_header_news, null);
        tvCustNumTag = (TextView) view.findViewById(R.id.cust_new_tag);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomerNewsActivity.toHere(getActivity());
            }
        });
        return view;
    }

    private PopupWindow popup;

    public void initPopuWindow(View parent) {
        if (popup == null) {
            View view = getLayoutInflater().inflate(R.layout.search_layout, null);
            popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            initPopuWindowViews(view);
        }
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(cd);
        popup.setFocusable(true);

        int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        System.out.println("contentTop=" + contentTop);

        //防止虚拟软键盘被弹出菜单遮住
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.showAtLocation((View) parent.getParent(), Gravity.TOP, 0,
                AndroidUtils.dip2px(getApplicationContext(),
                        contentTop - AndroidUtils.getStatusBarHeight(getApplicationContext()) - 22));

        popup.update();
        //添加pop窗口关闭事件
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private Button btn_cancel, btn_ok_search;
    private EditText et_search_key;

    /**
     * 初始化弹出窗口的控件
     */
    public void initPopuWindowViews(View view) {

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok_search = (Button) view.findViewById(R.id.btn_ok);
        et_search_key = (EditText) view.findViewById(R.id.et_search_key);

        onBtnCancelClick();
        onBtnOkClick();
        setEditTextChangedListener();
    }

    /**
     * 点击取消按钮
     */
    private void onBtnCancelClick() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }

    /**
     * 点击搜索按钮
     */
    private void onBtnOkClick() {
        btn_ok_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_search_key.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_search_key, 0);
            }
        }, 0);
    }

    /**
     * 设置输入框监听事件
     */
    private void setEditTextChangedListener() {
        et_search_key.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("input CharSequence：" + s);
                UserSpManager.getInstance(getApplicationContext()).setSearchKey(s.toString().trim());
                ((HouseFragmentWithCore) mTabAdapter.getCurrenTabItemHolder().fragment).toGetRefreshDataFromNet();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    //搜索
    private boolean isAdd = false;
    private View house_search_view;

    private void initSearchViewLayout(View v) {
        house_search_view.setVisibility(View.VISIBLE);
        house_search_view.setPadding(0, house_search_view.getMeasuredHeight(), 0, 0);
        toListTop();
        v.setFocusable(true);
        setEmptyView(false);

        initSearchViews(v);
    }

    private void toListTop() {
        ((HouseFragmentWithCore) mTabAdapter.getCurrenTabItemHolder().fragment).setListSection(0);
    }

    private void setEmptyView(boolean show) {
        ((HouseFragmentWithCore) mTabAdapter.getCurrenTabItemHolder().fragment).setEmptyViewShowOrHidden(show);
    }


    /**
     * 初始化搜索栏控件
     */
    private void initSearchViews(final View view) {

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok_search = (Button) view.findViewById(R.id.btn_ok);
        et_search_key = (EditText) view.findViewById(R.id.et_search_key);
        et_search_key.setFocusable(true);
        et_search_key.requestFocus();
        showSoftKey();
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidenSoftKey();
                isAdd = false;
                setEmptyView(true);
                String key = et_search_key.getText().toString().trim();
                if (execute) {
                    toGetRefreshData("");
                }
                et_search_key.setText("");
                execute = false;
                removeHeadView(view);
            }
        });

        btn_ok_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                execute = true;
                String key = et_search_key.getText().toString().trim();
                if (!key.equals("")) {
                    toGetRefreshData(key);
                } else {
                    toShowToast("请输入关键字");
                }
            }
        });
    }

    private boolean execute = false;

    /**
     * 列表刷新
     */
    private void toGetRefreshData(String key) {
        System.out.println("key=" + key);
        UserSpManager.getInstance(getApplicationContext()).setSearchKey(key);
        ((HouseFragmentWithCore) mTabAdapter.getCurrenTabItemHolder().fragment).toGetRefreshDataFromNet();
    }

    /**
     * 隐藏头部
     */
    private void removeHeadView(View view) {
        house_search_view.setVisibility(View.GONE);
        house_search_view.setPadding(0, -house_search_view.getMeasuredHeight(), 0, 0);
    }

    /**
     * 隐藏键盘
     */
    private void hidenSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    private void showSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (!isOpen) {
            imm.showSoftInput(et_search_key, InputMethodManager.SHOW_FORCED);
        }
    }

    public class TabItemHolder {
        protected TabItemHolder() {

        }

        public View actionView;

        public String title;

        public int tabIconRes;

        public Fragment fragment;

        public View indicatorView;

        public View getIndicatorView() {
            return indicatorView;
        }
    }

    public class FragmentTabAdapter implements View.OnClickListener {

        private List<TabItemHolder> fragments; // 一个tab页面对应一个Fragment
        private FragmentActivity fragmentActivity; // Fragment所属的Activity
        private int fragmentContentId; // Activity中所要被替换的区域的id

        private int currentTab; // 当前Tab页面索引
        private View[] tabs; // 用于让调用者在这里动态设置自己的Tab

        private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

        public FragmentTabAdapter(FragmentActivity fragmentActivity,
                                  List<TabItemHolder> fragments, int fragmentContentId, View[] tabs) {
            this.fragments = fragments;
            this.fragmentActivity = fragmentActivity;
            this.fragmentContentId = fragmentContentId;

            this.tabs = tabs;
            LogUtils.error(TAG, "tabs.length" + tabs.length);
            // 默认显示第一项
            for (int i = 0; i < tabs.length; i++) {
                if (i == 0) {
                    FragmentTransaction ft = obtainFragmentTransaction();
                    ft.add(fragmentContentId, this.fragments.get(i).fragment);
                    ft.commit();
                    tabs[i].setSelected(true);
                }
                tabs[i].setOnClickListener(this);
            }
        }

        private FragmentTransaction obtainFragmentTransaction() { // 获取一个Fragment的Transaction事务
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                    .beginTransaction();
            return ft;
        }

        private void showTab(int idx) {
            if (idx < fragments.size()) {
                LogUtils.error(TAG, "showTab  tabIndex" + idx);
                for (int i = 0; i < tabs.length; i++) {
                    Fragment fragment = fragments.get(i).fragment;
                    FragmentTransaction ft = obtainFragmentTransaction();
                    if (idx == i) {
                        ft.show(fragment);
                    } else {
                        ft.hide(fragment);
                    }
                    ft.commitAllowingStateLoss();
                }
            }
        }

        /**
         * 切换tab
         */
        public void changeTab(int idx) {
            tabindex = idx;
            tabs[currentTab].setSelected(false);
            LogUtils.error(TAG, "changeTab  currentTab=" + currentTab);

            // 设置新的Tab
            tabs[idx].setSelected(true);
            LogUtils.error(TAG, "changeTab  tabIndex=" + idx);
            FragmentTransaction ft = obtainFragmentTransaction();

            Fragment to = fragments.get(idx).fragment;
            getCurrentFragment().onPause(); // 暂停当前tab
            if (to.isAdded()) {
                to.onResume(); // 启动目标tab的onResume()
            } else {
                ft.add(fragmentContentId, to);
                ft.commitAllowingStateLoss();
            }
            showTab(idx); // 显示目标tab
            currentTab = idx; // 更新目标tab为当前tab

            toUpdateViewTitle();
            updateNews();
            updateViewTitle(idx);
        }


        public TabItemHolder getCurrenTabItemHolder() {
            TabItemHolder holder = fragments.get(currentTab);
            return holder;
        }


        public Fragment getCurrentFragment() {
            return fragments.get(currentTab).fragment;
        }

        public int getCurrentTab() {
            return currentTab;
        }

        public int getFragmentSize() {
            return fragments.size();
        }

        public TabItemHolder getItemHolder(int index) {
            return fragments.get(index);
        }

        public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
            return onRgsExtraCheckedChangedListener;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabs.length; i++) {
                if (v == tabs[i]) {
                    changeTab(i);
                    break;
                }
            }
        }

        public void setOnRgsExtraCheckedChangedListener(
                OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
            this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
        }

        public void setToTab(int idx) {
            changeTab(idx);
        }
    }

    class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup group, int checkedId,
                                             int position) {

        }

    }
}
