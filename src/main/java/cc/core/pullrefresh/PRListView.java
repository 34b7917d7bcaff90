package cc.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.core.pullrefresh.extra.BaseHeaderLayout;
import cc.core.pullrefresh.extra.OnPullListener;

import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;

/**
 * The pull list of the list fragments. Modes are numbers: 1 pull the header to refresh, 2 pull the
 * footer to load more, 3 both, anything else neither. Header pulls call onHeaderRefresh, footer
 * pulls onFooterRefresh of the cc.core.pullrefresh.OnRefreshListener. hideFooterView stops footer
 * pulls (no more pages) until showFooterView.
 */
public class PRListView extends PullToRefreshListView {

    private cc.core.pullrefresh.OnRefreshListener prRefreshListener;
    private OnPullListener onPullListener;
    private boolean footerShown = true;

    public PRListView(Context context) {
        super(context);
    }

    public PRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        switch (mode) {
            case 1:
                setMode(Mode.PULL_FROM_START);
                break;
            case 2:
                setMode(Mode.PULL_FROM_END);
                break;
            case 3:
                setMode(Mode.BOTH);
                break;
            default:
                setMode(Mode.DISABLED);
        }
    }

    public void setOnRefreshListener(final cc.core.pullrefresh.OnRefreshListener listener) {
        prRefreshListener = listener;
        setOnRefreshListener(listener == null ? null : new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                prRefreshListener.onHeaderRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                prRefreshListener.onFooterRefresh();
            }
        });
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    /** Open height (px) past which a released header or footer refreshes. */
    public int getPullLimitDistance() {
        return pullThreshold;
    }

    /** Sets the pull limit in dp. */
    public void setPullLimitDistance(int dp) {
        pullThreshold = dp(dp);
    }

    /**
     * Uses the layout's header: its root, or else the first view inside it, must be a
     * BaseHeaderLayout (a header found inside is taken out of its parent).
     */
    public void setHeaderView(int layoutRes) {
        View root = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        BaseHeaderLayout header = findHeader(root);
        if (header == null) {
            throw new IllegalArgumentException("layout has no BaseHeaderLayout");
        }
        if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
        setHeaderLayout(header);
    }

    private static BaseHeaderLayout findHeader(View view) {
        if (view instanceof BaseHeaderLayout) return (BaseHeaderLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BaseHeaderLayout found = findHeader(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public ListView getListview() {
        return getRefreshableView();
    }

    public ListView getRefreshView() {
        return getRefreshableView();
    }

    public void addHeaderView(View view) {
        getRefreshableView().addHeaderView(view);
    }

    /**
     * Pads the list's top and bottom by the given dp and lets rows scroll through the padding, so
     * the first and last rows keep a gap like the dividers.
     */
    public void setClipToPadding(int dp) {
        ListView list = getRefreshableView();
        int px = dp(dp);
        list.setPadding(list.getPaddingLeft(), px, list.getPaddingRight(), px);
        list.setClipToPadding(false);
    }

    /** Shows the header as refreshing without calling the listener (the caller is loading). */
    public void showHeaderRefresh() {
        if (!isRefreshing()) startRefreshing(Mode.PULL_FROM_START, false);
    }

    /** No more pages: footer pulls stop. */
    public void hideFooterView() {
        footerShown = false;
    }

    /** More pages may follow: footer pulls work again (in modes 2 and 3). */
    public void showFooterView() {
        footerShown = true;
    }

    /** A footer pull needs rows to follow: an empty list only refreshes from the header. */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        return footerShown && list.getAdapter() != null && !list.getAdapter().isEmpty()
                && super.isReadyForPullEnd();
    }

    @Override
    protected void onPullDistanceChanged(Mode end, int distance) {
        if (end == Mode.PULL_FROM_START && onPullListener != null) {
            onPullListener.onPullDown(distance);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
