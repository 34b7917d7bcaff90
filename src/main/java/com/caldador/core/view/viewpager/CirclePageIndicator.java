/*
 * Draws a centred row of dots, one per page of a bound ViewPager, with the current page's dot
 * filled. setViewPager installs this view as the pager's page-change listener, which replaces any
 * listener already set there, so other code should pass its listener to setOnPageChangeListener
 * here and receive each event forwarded. currentPage follows onPageSelected and setCurrentItem and
 * picks which dot gets fillPaint. The page count is read from the adapter at every measure and
 * draw, so notifyDataSetChanged must be called after it changes to re-measure.
 */
package com.caldador.core.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.caldador.core.view.view.PageIndicator;

/**
 * A row of dots, one per page of the bound ViewPager, centred; the selected page's dot is filled.
 * It listens to the pager itself and passes the page events on to the listener given to
 * setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius in pixels is fixed at construction and sets both dot size and spacing.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f,
                getResources().getDisplayMetrics());
        // Unselected dots are half-transparent white, the selected one opaque white.
        pagePaint.setColor(0x88FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding is refused without an adapter, because the dot count comes from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        // Starting from the pager's current item fills the right dot before any event arrives.
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) throw new IllegalStateException("ViewPager has not been bound.");
        // currentPage is set here as well as in onPageSelected, so the dot is correct even when
        // the pager sends no selection event, such as when item is already current.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Redraws after the pager's page count changed. */
    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count dots of 2r plus count-1 gaps of 2r: with r = 7px and 5 pages, 70 + 56 =
        // 126px plus padding. Height is one dot plus padding plus 1px.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * radius * 2);
        int wantedHeight = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // No pager or no adapter gives a count of 0, and nothing is drawn.
        if (count == 0) return;
        // Dots are 2 radii wide with 2 radii between them.
        float step = radius * 4;
        float rowWidth = (count - 1) * step;
        // startX is the first dot's centre; with width 200, no padding, 5 dots and r = 7: step 28,
        // rowWidth 112, startX 44, centres 44 to 156.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0..count-1 leaves every dot unfilled.
            canvas.drawCircle(startX + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are only forwarded; the filled dot moves at selection, not during the
        // swipe.
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
