/*
 * Sets aside space above each list row and draws letter headers into it. getItemOffsets reserves
 * the header height above each adapter position that has a letter in mDatas, and the divider
 * height above every other row. onDraw paints each of those headers in its gap, under the rows.
 * onDrawOver paints the header of the top row's section over the list and pushes it up as the next
 * section arrives. Every callback reads mDatas without a null check, so setDatas must run before
 * the first layout. setTitleHeight must also run before then, or headers get no height.
 */
package cn.jallaza.datacenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Draws a letter header above each position that the sparse array names, and keeps the header of
 * the section at the top of the list drawn there, pushed up by the next one.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final float mDensity;
    private final int mTitleBgColor;
    private final int mDividerHeight;
    private SparseArray<String> mDatas;
    private int mTitleHeight;

    /**
     * @param titleBgColor  the headers' background
     * @param dividerHeight the gap above a row that has no header, in px
     */
    public MyItemDecoration(Context context, int titleBgColor, int dividerHeight) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTitleBgColor = titleBgColor;
        mDividerHeight = dividerHeight;
        // Sets the text size to 14 dp, converted to px with the screen density.
        mPaint.setTextSize(14 * mDensity);
    }

    public void setDatas(SparseArray<String> datas) {
        mDatas = datas;
    }

    /**
     * The header height in dp.
     */
    public void setTitleHeight(int titleHeight) {
        // Rounds dp to px: 26 dp at density 1.75 gives (int)(45.5 + 0.5) = 46.
        mTitleHeight = (int) (titleHeight * mDensity + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (NO_POSITION, -1) has no entry in mDatas, so it gets the
        // divider gap.
        outRect.set(0, mDatas.get(position) != null ? mTitleHeight : mDividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String letter = mDatas.get(parent.getChildAdapterPosition(child));
            if (letter != null) {
                // The header fills the gap that getItemOffsets left above the child.
                drawTitle(c, parent, child.getTop() - mTitleHeight, letter);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String letter = null;
        // Walks back to the nearest position that starts a section. With letters at 0 and 4 and
        // the first visible row at 2, it stops at 0.
        for (int i = position; i >= 0 && letter == null; i--) {
            letter = mDatas.get(i);
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (letter == null || holder == null) {
            return;
        }
        int top = 0;
        int bottom = holder.itemView.getBottom();
        // The next row starts a new section, and its own header begins at the first row's bottom.
        // So once that bottom is above the header height, this header is shifted up to end there.
        // For example, a bottom of 10 with a height of 26 gives a top of -16.
        if (mDatas.get(position + 1) != null && bottom < mTitleHeight) {
            top = bottom - mTitleHeight;
        }
        drawTitle(c, parent, top, letter);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String letter) {
        mPaint.setColor(mTitleBgColor);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + mTitleHeight, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // The text starts 16 dp in from the left padding. Its baseline is set so the text bounds
        // sit centred in the header's height.
        c.drawText(letter, parent.getPaddingLeft() + 16 * mDensity,
                top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
