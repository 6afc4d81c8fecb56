package cn.jallaza.datacenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jallaza.datacenter.model.ui.CityActivity;

/**
 * Lays its children out left to right, starting a new row where the next one does not fit.
 */
public class FlowLayout extends ViewGroup {
    private final int mSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = CityActivity.dip2px(context, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = flow(width, false) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Walks the children row by row within the given width, placing them when asked; returns the
     * bottom of the last row.
     */
    private int flow(int width, boolean place) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }
}
