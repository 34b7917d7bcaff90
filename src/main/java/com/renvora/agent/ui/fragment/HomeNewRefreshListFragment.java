/*
 * Home screen base: finds the pull-to-refresh list in the layout, adds a carousel header and a
 * filter header, and fades the search bar while the list is pulled or scrolled. onActivityCreated
 * runs onInitListView, which applies the stored adapter, item listener, mode and refresh dispatch,
 * and may start the first refresh. Refreshes go to a custom OnRefreshListener when one is set,
 * otherwise to headerRefresh or footerRefresh, which flag the shared page model and call getData,
 * left empty for subclasses to fill; only header refreshes reload the carousel images. Setters
 * store their value and apply it at once only if the list view already exists, so they work before
 * or after the view is built.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cc.core.pullrefresh.OnRefreshListener;
import cc.core.pullrefresh.PRListView;
import cc.core.pullrefresh.extra.OnPullListener;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ImageFragmentAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.CarouselImgModel;
import com.renvora.agent.ui.activity.house.ChooseCityActivity;
import com.renvora.agent.ui.activity.house.ImgUrLActivity;
import com.renvora.agent.ui.activity.house.SearchHistoryActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.model.ListPagerModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.topbar.TopBarBase;
import com.caldador.core.view.viewpager.AutoScrollViewPager;
import com.caldador.core.view.viewpager.CirclePageIndicator;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 主页列表
 */

public class HomeNewRefreshListFragment extends BaseFragment {
    protected boolean hasTitle;
    private String title;
    /**
     * Checked once, in onInitListView; when true, the first header refresh starts there.
     */
    public boolean autoRefresh;
    protected PRListView listview;
    /**
     * Kept so that onInitListView can attach a listener that was set before the list view existed.
     */
    protected AdapterView.OnItemClickListener listener;
    private ListAdapter mAdapter;
    private OnRefreshListener mRefreshListener;
    public OnInitDataListener initListener;
    /**
     * Passed unchanged to PRListView.setMode in onInitListView and setMode.
     */
    private int mode = 3;
    /**
     * Applied to mainView in onInitListView through setBackgroundColor, so it must hold a color
     * value; it is 0 unless setBacgroundColor was called.
     */
    private int backColor;
    /**
     * In dp. onInitListView converts it to pixels for the divider when showPadding is set; the
     * field itself stays in dp.
     */
    private int defDividerHeight = 5;
    public boolean showPadding = false;
    private View headerFilter;
    private int disId;
    private String property;
    /**
     * Created lazily by getPageModel, so subclasses and refresh methods always get the same
     * instance.
     */
    private ListPagerModel pageModel;
    private TextView tv_location;
    private TextView tv_search;
    private AutoScrollViewPager autoScrollViewPager;
    private View header;
    private CirclePageIndicator pageIndicator;
    /**
     * Bar that stays hidden while the carousel header is visible and is shown by onScroll after it
     * scrolls off.
     */
    private LinearLayout ll;

    /**
     * 按宽的比例等比例计算图片高度
     */
    final float heightWidthRatio = 342.0f / 675.0f;


    public HomeNewRefreshListFragment() {

    }

    /**
     * Arguments are attached only when args is non-null.
     */
    public static HomeNewRefreshListFragment newInstnace(Bundle args) {
        HomeNewRefreshListFragment frag = new HomeNewRefreshListFragment();
        if (args != null) {
            frag.setArguments(args);
        }
        return frag;
    }

    public ListPagerModel getPageModel() {
        if (pageModel == null) {
            pageModel = new ListPagerModel();
        }
        return pageModel;
    }

    @Override
    public int createViewById() {
        return R.layout.fragment_main;
    }

    @Override
    public void onInitView() {
        // findListView also assigns the listview field as it searches.
        listview = findListView((ViewGroup) mainView);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_search = (TextView) findViewById(R.id.tv_search);
        listview.setBackgroundColor(getResources().getColor(R.color.white));

        ll = (LinearLayout) findViewById(R.id.invis);
        final View searchLayout = findViewById(R.id.layout_search_bar);
        header = View.inflate(getContext(), R.layout.home_frag_header1, null);
        headerFilter = View.inflate(getContext(), R.layout.home_frag_header, null);
        // Added in this order, so the carousel header comes first and the filter header second.
        listview.addHeaderView(header);
        listview.addHeaderView(headerFilter);

        autoScrollViewPager = (AutoScrollViewPager) header.findViewById(R.id.vp_auto);

        // The pager's height follows the screen width: on a 1080-pixel-wide screen, 1080 × 342 /
        // 675 = 547.2, cast to 547 pixels.
        int vpHeigth = (int) (XFXApplication.getInstance().getScreenWdith() * heightWidthRatio);
        autoScrollViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, vpHeigth));

        pageIndicator = (CirclePageIndicator) header.findViewById(R.id.pager_indicator);

        final View searchLayoutCover = findViewById(R.id.layout_search_bar_cover);
        // 0.8 is the cover's starting opacity and the lowest value onScroll ever gives it.
        searchLayoutCover.setAlpha(0.8f);

        BaseCommonUtils.setFitsSystemWindows(searchLayout);

        final View searchLayoutParent = findViewById(R.id.layout_search_cover);
        listview.setOnPullListener(new OnPullListener() {
            @Override
            public void onPullDown(float f) {
                // The search bar fades as the list is pulled: with a pull limit of 80, a pull of
                // 40 gives 1 - 40/80 = 0.5, and a pull of 120 gives -0.5, clamped to 0.
                float a = 1 - f / listview.getPullLimitDistance();
                if (a < 0) {
                    a = 0;
                }
                searchLayout.setAlpha(a);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index 0 is the carousel header, so the floating bar appears once it has left the
                // top of the list.
                if (firstVisibleItem >= 1) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }
                float dis = BaseCommonUtils.getListViewScrollY(listview.getRefreshView());
                // The scroll offset is scaled by the pull limit and capped at 1: with a limit of
                // 80, a scroll of 40 gives 0.5, leaving the cover at 0.8 and the parent at 0.5.
                float a = dis / listview.getPullLimitDistance();
                a = a > 1 ? 1 : a;
                searchLayoutCover.setAlpha(a > 0.8f ? a : 0.8f);
                searchLayoutParent.setAlpha(a);
            }
        });

        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseCityActivity.class);
                startActivity(intent);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchHistoryActivity.class);
                startActivity(intent);
            }
        });
        // A subclass that overrides getListViewId with anything other than -1 gives the list that
        // id.
        if (getListViewId() != -1) {
            listview.setId(getListViewId());
        }
    }

    @Override
    public void onInitData() {

    }


    public PRListView getListview() {
        return listview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so that mainView and the list view from onInitView exist.
        onInitListView();
    }

    protected void onInitListView() {
        mainView.setBackgroundColor(backColor);
        if (listview != null) {
            if (listener != null) {
                listview.setOnItemClickListener(listener);
            }
            // The internal listener is always installed; it decides at refresh time whether to use
            // a custom listener or the built-in methods.
            listview.setOnRefreshListener(refreshListener);
            if (autoRefresh) {
                // Starts loading before the adapter and mode are applied below.
                refreshListener.onHeaderRefresh();
            }
            listview.getListview().setBackgroundColor(getResources().getColor(R.color.white));
            listview.setMode(mode);
            if (mAdapter != null) {
                listview.setAdapter(mAdapter);
            }

            if (showPadding) {
                // Converts the dp divider height for the current screen; at density 3.0, 5 dp
                // becomes 15 pixels.
                int dividerHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, defDividerHeight,
                        getResources().getDisplayMetrics());
                listview.getListview().setDividerHeight(dividerHeight);
                listview.setClipToPadding(5);

                listview.getListview().setBackgroundColor(
                        getResources().getColor(R.color.main_bg));
            }
        }
        // Called last, after the list is fully set up.
        if (initListener != null) {
            initListener.onInitData();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        if (listview != null) {
            listview.setOnItemClickListener(listener);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.mAdapter = adapter;
        if (listview != null) {
            listview.setAdapter(adapter);
        }
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    /**
     * Returns the custom listener if one was set, otherwise the internal dispatcher.
     */
    public OnRefreshListener getRefreshListener() {
        return mRefreshListener != null ? mRefreshListener : refreshListener;
    }

    /**
     * Sends each pull event to mRefreshListener when it is set, otherwise to headerRefresh or
     * footerRefresh.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onHeaderRefresh() {
            if (mRefreshListener != null) {
                mRefreshListener.onHeaderRefresh();
            } else {
                headerRefresh();
            }
        }

        @Override
        public void onFooterRefresh() {
            if (mRefreshListener != null) {
                mRefreshListener.onFooterRefresh();
            } else {
                footerRefresh();
            }
        }
    };

    protected void headerRefresh() {
        // Marks the next load as a refresh, then asks the subclass for list data and reloads the
        // carousel.
        getPageModel().isRefresh = true;
        getData();
        getImgs();
    }

    /**
     * Runs the same steps as headerRefresh().
     */
    protected void headerRefresh(int disId, String property) {
        getPageModel().isRefresh = true;
        getData();
        getImgs();

    }


    public void footerRefresh() {
        // Marks the next load as a continuation; the carousel is left as it is.
        getPageModel().isRefresh = false;
        getData();
    }

    protected void getData() {

    }

    /**
     * Only stores the two values in fields.
     */
    protected void getData(int disId, String property) {
        this.disId = disId;
        this.property = property;
    }


    public void setMode(int mode) {
        this.mode = mode;
        if (getListview() != null) {
            getListview().setMode(mode);
        }
    }


    /**
     * Depth-first search that skips TopBarBase subtrees; the first PRListView found is stored in
     * the listview field, and that field is how a match inside a nested group reaches the outer
     * call, which returns it.
     */
    private PRListView findListView(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            if (view instanceof TopBarBase) {
                continue;
            }
            if (view instanceof PRListView) {
                listview = (PRListView) view;
                return (PRListView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup child = (ViewGroup) view;
                findListView(child);
            }
        }
        return listview;
    }


    /**
     * -1 means the list keeps the id it has in the layout.
     */
    protected int getListViewId() {
        return -1;
    }

    public void setBacgroundColor(int resid) {
        backColor = resid;
    }

    public interface OnInitDataListener {
        public void onInitData();
    }


    public void setOnInitDataListener(OnInitDataListener l) {
        this.initListener = l;
    }

    public View getMainView() {
        return mainView;
    }

    /**
     * Returns the filter header, not the carousel header.
     */
    public View getHeader() {
        return headerFilter;
    }

    public View getLL() {
        return ll;
    }

    public TextView getTvLocation() {
        return tv_location;
    }

    /**
     * 获取滚动图片
     */
    private void getImgs() {
        new GetListThread<CarouselImgModel>(getContext(), new CarouselImgModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
                // The location id is sent as a string, so "0" when no location is set.
                return ServerApis.getInstance().getStartImg("1", XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, List<CarouselImgModel> data) {
                // A null result leaves the current carousel as it is.
                if (data != null) {
                    initCarouselImgs(data);
                }
            }
        }.start();
    }

    /**
     * 初始化滚动图片
     */
    private void initCarouselImgs(final List<CarouselImgModel> data) {
        if (data != null) {
            // Each header refresh installs a new adapter built over the loaded list.
            autoScrollViewPager.setAdapter(new ImageFragmentAdapter(getFragmentManager()) {

                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public String getImageUrl(int i) {
                    return data.get(i).getImgPath();
                }

                @Override
                public void onImageClick(int i) {

                    //点击图片跳转链接
                    Intent intent = new Intent(getContext(), ImgUrLActivity.class);
                    // Opens the image's link in ImgUrLActivity, passed in the "url" extra.
                    intent.putExtra("url", data.get(i).getUrl());
                    startActivity(intent);
                }
            });
            // Advances every 3000 ms and wraps around from the last image to the first.
            autoScrollViewPager.setInterval(3000);
            autoScrollViewPager.setCycle(true);
            autoScrollViewPager.startAutoScroll();
            pageIndicator.setViewPager(autoScrollViewPager);
        }
    }
}
