package cc.core.pullrefresh.extra;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.caldador.core.view.pullrefresh.internal.LoadingLayout;

/**
 * Base of custom PRListView headers (set with PRListView.setHeaderView). A subclass builds its
 * content in initView and hears the pull through the methods below: setPullValue and
 * setAnimValue while pulled, setPullToRefresh / setReleaseToRefresh as the pull crosses the
 * limit, setRefreshing and onHeaderRefreshing(true) when the refresh starts, and
 * onHeaderRefreshing(false) then updateTitle when it ends.
 */
public abstract class BaseHeaderLayout extends LoadingLayout {

    /** A full turn every second, repeated; made by initDefAnim. */
    protected ObjectAnimator rotation;

    public BaseHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the header content; runs inside the constructor, before subclass fields are set. */
    @Override
    public abstract void initView(Context context, AttributeSet attr);

    public abstract void setPullToRefresh();

    public abstract void setReleaseToRefresh();

    public abstract void setRefreshing();

    /** The refresh ended; a header may show the time of the last refresh here. */
    public abstract void updateTitle();

    /** Degrees for the pull animation: a full turn at the pull limit. */
    public abstract void setAnimValue(float value);

    /** The open height in px. */
    public abstract void setPullValue(int value);

    /** For headers that show a failed refresh; PRListView itself does not call it. */
    public abstract void setError(boolean isOrNotError);

    public abstract void onHeaderRefreshing(boolean refreshing);

    /** Makes {@link #rotation}: the view spins round its centre until cancelled. */
    protected void initDefAnim(View view) {
        rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onPull(int distance, int threshold) {
        setPullValue(distance);
        setAnimValue(threshold > 0 ? 360f * distance / threshold : 0f);
    }

    @Override
    public void pullToRefresh() {
        setPullToRefresh();
    }

    @Override
    public void releaseToRefresh() {
        setReleaseToRefresh();
    }

    @Override
    public void refreshing() {
        setRefreshing();
        onHeaderRefreshing(true);
    }

    @Override
    public void reset() {
        onHeaderRefreshing(false);
        updateTitle();
    }
}
