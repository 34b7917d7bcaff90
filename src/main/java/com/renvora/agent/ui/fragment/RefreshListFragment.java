/*
 * Hosts a pull-to-refresh PRListView with an optional top bar, for callers or subclasses to fill.
 * onInitView finds both views. onActivityCreated then calls onInitListView, which applies any
 * background, title, listener, mode, adapter and padding set earlier. Pull events go through the
 * internal refreshListener, which forwards them to an external listener if one is set, or
 * otherwise calls headerRefresh or footerRefresh. Those methods flag the page model and call the
 * getData hook.
 */
package com.renvora.agent.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import cc.core.pullrefresh.OnRefreshListener;
import cc.core.pullrefresh.PRListView;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.view.TopBar;
import com.caldador.core.view.topbar.TopBarBase;

public class RefreshListFragment extends BaseFragment
{

    protected PRListView listview;

    protected AdapterView.OnItemClickListener listener;

    private ListAdapter mAdapter;

    private OnRefreshListener mRefreshListener;

    /**
     * Passed to the list's setMode in onInitListView; the default 3 stays unless setMode is
     * called.
     */
    private int mode = 3;

    protected boolean hasTitle;

    private int backColor;

    public TopBar frag_topbar;

    public OnInitDataListener initListener;

    public boolean autoRefresh;

    private String title;

    private int defDividerHeight = 5;

    public boolean showPadding = false;

    /**
     * 初始化监听器
     */
    public interface OnInitDataListener
    {
        public void onInitData();
    }

    public static RefreshListFragment newInstnace(Bundle args)
    {
        RefreshListFragment frag = new RefreshListFragment();
        if (args != null)
        {
            frag.setArguments(args);
        }
        return frag;
    }

    private ListPagerModel pageModel;

    /**
     * Created lazily, so headerRefresh and footerRefresh can always flag it.
     */
    public ListPagerModel getPageModel()
    {
        if (pageModel == null)
        {
            pageModel = new ListPagerModel();
        }
        return pageModel;
    }

    @Override
    public int createViewById()
    {
        return R.layout.frag_refresh_list;
    }

    @Override
    public void onInitView()
    {
        listview = findListView(mainView);
        // The default of -1 keeps the found list's own id; a subclass that returns another id
        // replaces it.
        if (getListViewId() != -1)
            listview.setId(getListViewId());

        frag_topbar = (TopBar) findViewById(R.id.frag_topbar);
    }

    @Override
    public void onInitData()
    {

    }

    public PRListView getListview()
    {
        return listview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        onInitListView();
    }

    protected void onInitListView()
    {
        // backColor is 0, a fully transparent color int, unless setBacgroundColor ran before this
        // point.
        mainView.setBackgroundColor(backColor);

        if (frag_topbar != null && hasTitle)
        {
            frag_topbar.setVisibility(View.VISIBLE);
            // An empty stored title falls back to the activity's title.
            frag_topbar.setTitle(TextUtils.isEmpty(title) ? getActivity()
                    .getTitle().toString() : title);
        }

        if (listview != null)
        {
            if (listener != null)
                listview.setOnItemClickListener(listener);
            listview.setOnRefreshListener(refreshListener);
            // The automatic refresh fires after the refresh listener is attached but before the
            // mode and adapter are applied here.
            if (autoRefresh)
                refreshListener.onHeaderRefresh();

            // White is the default list background; main_bg replaces it below when showPadding is
            // true.
            listview.getListview().setBackgroundColor(getResources().getColor(R.color.white));
            listview.setMode(mode);
            if (mAdapter != null)
            {
                listview.setAdapter(mAdapter);
            }
            if (showPadding)
            {
                // Converts the stored dp value to pixels, leaving the field in dp. For
                // example, 5 dp at density 2.0 gives 10 px.
                int dividerPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defDividerHeight, getResources().getDisplayMetrics());
                listview.getListview().setDividerHeight(dividerPx);
                listview.setClipToPadding(5);
                listview.getListview().setBackgroundColor(getResources().getColor(R.color.main_bg));
            }
        }
        if (initListener != null)
        {
            initListener.onInitData();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        this.listener = listener;
        if (listview != null)
            listview.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter)
    {
        mAdapter = adapter;
        if (listview != null)
            listview.setAdapter(adapter);
    }

    public ListAdapter getAdapter()
    {
        return mAdapter;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener)
    {
        mRefreshListener = refreshListener;
    }

    public OnRefreshListener getRefreshListener()
    {
        return mRefreshListener != null ? mRefreshListener : refreshListener;
    }

    /**
     * Routes every pull event. An external listener from setOnRefreshListener takes over both
     * header and footer refresh, so headerRefresh, footerRefresh and getData are then bypassed.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener()
    {
        @Override
        public void onHeaderRefresh()
        {
            if (mRefreshListener != null)
                mRefreshListener.onHeaderRefresh();
            else
                headerRefresh();
        }

        @Override
        public void onFooterRefresh()
        {
            if (mRefreshListener != null)
                mRefreshListener.onFooterRefresh();
            else
                footerRefresh();
        }
    };

    /**
     * 头部下拉
     */
    protected void headerRefresh()
    {
        // isRefresh true marks a reload from the top; footerRefresh sets it false to load more.
        getPageModel().isRefresh = true;
        getData();
    }

    /**
     * 尾部加载更多
     */
    public void footerRefresh()
    {
        getPageModel().isRefresh = false;
        getData();
    }

    /**
     * Empty hook; a subclass loads data here and reads getPageModel().isRefresh to tell a
     * pull-down from a load-more.
     */
    protected void getData()
    {
    }

    public void setMode(int mode)
    {
        this.mode = mode;
        if (getListview() != null)
            getListview().setMode(mode);
    }

    /**
     * Depth-first search that skips TopBarBase subtrees. A direct PRListView child is returned at
     * once. A deeper match is stored in listview by the recursive call, whose result is ignored,
     * and scanning continues, so a later direct PRListView sibling would replace it. With no match
     * the field is returned unchanged.
     */
    private PRListView findListView(ViewGroup vg)
    {
        for (int i = 0; i < vg.getChildCount(); i++)
        {
            View view = vg.getChildAt(i);
            if (view instanceof TopBarBase)
            {
                continue;
            }
            if (view instanceof PRListView)
            {
                listview = (PRListView) view;
                return (PRListView) view;
            } else if (view instanceof ViewGroup)
            {
                ViewGroup child = (ViewGroup) view;
                findListView(child);
            }
        }
        return listview;
    }

    protected int getListViewId()
    {
        return -1;
    }

    public void setTitle(String title)
    {
        this.title = title;
        if (frag_topbar != null) frag_topbar.setTitle(this.title);
    }

    /**
     * Only updates the top bar text; visibility is decided in onInitListView, so the flag must be
     * set before onActivityCreated to show the bar.
     */
    public void setHasTitle(boolean hasTitle)
    {
        this.hasTitle = hasTitle;
        if (frag_topbar != null)
            frag_topbar.setTitle(getActivity().getTitle().toString());
    }

    /**
     * The value goes straight to setBackgroundColor, so it is a color int, and it takes effect
     * only in onInitListView.
     */
    public void setBacgroundColor(int resid)
    {
        this.backColor = resid;
    }

    public void setOnInitDataListener(OnInitDataListener initListener)
    {
        this.initListener = initListener;
    }

    public View getMainView()
    {
        return mainView;
    }
}
