/*
 * Draws a vertical letter index beside a RecyclerView. It paints the letters from setLETTERS in
 * equal cells and highlights the current one. On touch it maps the finger's y position to a letter
 * and scrolls the list to the first item that carries that letter. The reverse path runs through
 * the scroll listener installed by setRecyclerView: as the list scrolls, the first visible item's
 * letter becomes the highlighted cell. setRecyclerView must come before any touch or scroll,
 * because it creates the LinearLayoutManager that jump and moveToPosition read.
 */
package cn.jallaza.datacenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jallaza.datacenter.DTO.FirstLetter;
import cn.jallaza.datacenter.base.BaseAdapter;

import java.util.ArrayList;

public class FastIndexBar extends View {

    OnLetterUpdateListener onLetterUpdateListener;
    /**
     * Only the length of this array is used: it fixes the cell count at 27 whatever LETTERS holds,
     * and its strings are never drawn.
     */
    private static final String[] MAX_LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * These three sizes start in dp and are turned into pixels in place by the constructor.
     */
    private int mTextNorSize = 11;
    private int mTextSecSize = 11;
    private int mCircleSecSize = 11;
    private int mTextColor = Color.parseColor("#FFFFFFFF");
    private int mSelectColor = Color.parseColor("#FFFFFFFF");
    private int mCircleBg = Color.TRANSPARENT;
    private int mNorBg = Color.TRANSPARENT;
    private int mPresBg = Color.parseColor("#55595E6F");
    /**
     * Index into LETTERS of the highlighted cell; it starts at the first letter.
     */
    private int mCurrentIndex = 0;
    private ArrayList<String> LETTERS;
    private Paint mPaint;
    private Rect mBounds;
    /**
     * Pixel gap kept between the list's top and a target item's top when aligning it, set through
     * setRecycleHeadHeigh.
     */
    private int mRecycleHeadHeigh;
    /**
     * Adapter position of the latest moveToPosition target, read by onScrolled while mMove is set.
     */
    private int mIndex;
    private float cellHeight;
    /**
     * Set when the target lay below the visible items, so the next onScrolled finishes the
     * alignment once the target is laid out.
     */
    private boolean mMove;
    private TextView mPeomptView;
    private int cellWidth;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private BaseAdapter mAdapter;
    private ArrayList<FirstLetter> mDatas;
    /**
     * Letter of the first visible item at the last sync, so scrolling within one letter group does
     * not reselect on every frame.
     */
    private String mSelect = "#";

    private float mTopSpace;

    public FastIndexBar(Context context) {
        this(context, null);
    }

    public FastIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // With density 2, 11 dp becomes (int)(22 + 0.5) = 22 px.
        mTextSecSize = dip2px(mTextSecSize);
        mTextNorSize = dip2px(mTextNorSize);
        mCircleSecSize = dip2px(mCircleSecSize);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextNorSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(mNorBg);
        mBounds = new Rect();
    }

    private Context mContext;

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setLETTERS has supplied letters.
        if (LETTERS == null) {
        } else {
            for (int i = 0; i < LETTERS.size(); i++) {
                String letter = LETTERS.get(i);
                mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
                final int textHeight = mBounds.height();
                float x = cellWidth / 2.0f;
                // y is the text baseline, placed at the cell centre plus half the text height so
                // the glyph sits centred. For example, cellHeight 20, textHeight 10, i 2 and
                // mTopSpace 0 give 10 + 5 + 40 = 55.
                float y = cellHeight / 2.0f + textHeight / 2.0f + i * cellHeight + mTopSpace;
                if (mCurrentIndex == i) {
                    mPaint.setColor(mCircleBg);
                    // Raising the centre by half the text height puts the circle on the cell
                    // centre, behind the selected letter.
                    canvas.drawCircle(x, y - textHeight / 2.0f, mCircleSecSize, mPaint);
                    mPaint.setTextSize(mTextSecSize);
                    mPaint.setColor(mSelectColor);
                    canvas.drawText(letter, x, y, mPaint);
                    // Colour and size are restored so the letters drawn after the selected one use
                    // the normal style.
                    mPaint.setColor(mTextColor);
                    mPaint.setTextSize(mTextNorSize);
                } else {
                    canvas.drawText(letter, x, y, mPaint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        // The height is divided by all 27 slots rather than by LETTERS.size(), so a cell keeps the
        // same height for any list length.
        cellHeight = height * 1.0f / MAX_LETTERS.length;
        cellWidth = width;
        // Letters set before the first size got their offset from a zero cellHeight.
        if (LETTERS != null) {
            mTopSpace = cellHeight * (MAX_LETTERS.length - LETTERS.size()) / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // Without letters the bar behaves as a plain view for touches.
        if (LETTERS == null) {
            result = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The index is updated first, so the prompt shows the letter under the finger.
                    updateCurrentIndex(event);
                    setBackgroundColor(mPresBg);
                    if (mPeomptView != null) {
                        mPeomptView.setVisibility(View.VISIBLE);
                        mPeomptView.setText(LETTERS.get(mCurrentIndex));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPeomptView != null) {
                        mPeomptView.setVisibility(View.INVISIBLE);
                    }
                    setBackgroundColor(mNorBg);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateCurrentIndex(event);
                    break;
            }
            // Every event is consumed once letters exist, so the later MOVE and UP events of the
            // gesture keep arriving here.
            result = true;
        }

        return result;
    }

    /**
     * 根据触摸的位置更新当前的索引
     *
     * @param event
     */
    private void updateCurrentIndex(MotionEvent event) {
        // Take away the top offset, then divide by the cell height. For example, mTopSpace 170,
        // cellHeight 20 and y 215 give 45 / 20 = 2.25, which becomes 2. The cast truncates toward
        // zero, so a touch less than one cell above the first letter also gives 0.
        int index = (int) ((event.getY() - mTopSpace) / cellHeight);
        if (index >= 0 && index < LETTERS.size()) {
            // Moving within the same cell neither scrolls again nor redraws.
            if (mCurrentIndex != index) {
                String letter = LETTERS.get(index);
                if (mPeomptView != null) {
                    mPeomptView.setText(letter);
                }
                jump(letter);
                setCurrentIndex(index);
            }
        }
    }

    /**
     * 根据选择的字母更新位置
     *
     * @param select
     */
    @SuppressWarnings("unchecked")
    private void jump(String select) {
        // A touch can come before the list's first onScrolled call, which otherwise assigns mDatas.
        if (mAdapter == null) {
            mAdapter = (BaseAdapter) mRecyclerView.getAdapter();
            mDatas = mAdapter.getDatas();
        }
        // Finds the first item whose letter equals select, scrolls to it and stops. A "#" not
        // matched by an earlier item sends the list to position 0. Any other letter with no match
        // leaves the list where it is.
        for (int i = 0; i < mDatas.size(); i++) {
            FirstLetter bean = mDatas.get(i);
            String s = bean.getLetter();
            if (TextUtils.equals(select, s)) {
                moveToPosition(i);
                break;
            } else {
                if (select.equals("#")) {
                    moveToPosition(0);
                }
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param onLetterUpdateListener
     */
    public void setOnLetterUpdateListener(
            OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    /**
     * 设置当前的索引并更新绘图
     *
     * @param currentIndex
     */
    public void setCurrentIndex(int currentIndex) {
        // The index is stored without a range check, and the redraw is scheduled.
        this.mCurrentIndex = currentIndex;
        invalidate();
    }

    /**
     * 根据字母选择索引
     *
     * @param select
     */
    private void setSelectIndex(String select) {
        // Called from the scroll path. A letter that is absent from LETTERS leaves the highlight
        // unchanged.
        for (int i = 0; i < LETTERS.size(); i++) {
            if (select.equals(LETTERS.get(i))) {
                if (i != mCurrentIndex) {
                    setCurrentIndex(i);
                }
                break;
            }
        }
    }

    /**
     * 设置提示视图
     *
     * @param peomptView
     */
    public void setPeomptView(TextView peomptView) {
        this.mPeomptView = peomptView;
        // The prompt stays hidden except while a finger is down on the bar.
        mPeomptView.setVisibility(INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // This replaces the list's layout manager, so the visible positions read here belong to
        // the manager that lays out the list.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (LETTERS == null) {
                } else {
                    if (mAdapter == null) {
                        mAdapter = (BaseAdapter) mRecyclerView.getAdapter();
                        mDatas = mAdapter.getDatas();
                    }
                    if (mMove) {
                        mMove = false;
                        // Turns the adapter position into an index among the currently attached
                        // children.
                        int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                        if (n >= 0 && n < mRecyclerView.getChildCount()) {
                            // Scrolling by the child's top minus the gap places the target
                            // mRecycleHeadHeigh pixels below the list's top.
                            int top = mRecyclerView.getChildAt(n).getTop() - mRecycleHeadHeigh;
                            mRecyclerView.scrollBy(0, top);
                        }
                    } else {
                        // Keeps the bar in step with the list by selecting the letter of the first
                        // visible item; an empty list has none.
                        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                        // The visible position is used directly as an index into mDatas, which is
                        // the adapter's data list.
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION
                                && !mSelect.equals(mDatas.get(firstVisibleItemPosition)
                                .getLetter())) {
                            mSelect = mDatas.get(firstVisibleItemPosition).getLetter();
                            setSelectIndex(mSelect);
                        }
                    }
                }
            }
        });
    }

    public void moveToPosition(int n) {
        mIndex = n;
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible item is brought to the top by scrollToPosition
        // alone.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // A target already on screen is attached at child index n - firstItem, so it can be
            // scrolled straight into place.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop() - mRecycleHeadHeigh;
            mRecyclerView.scrollBy(0, top);
        } else {
            // A target below the screen ends up near the bottom after scrollToPosition, so mMove
            // defers the alignment to onScrolled.
            mRecyclerView.scrollToPosition(n);
            mMove = true;
        }
    }

    /**
     * 设置字母
     */
    public void setLETTERS(ArrayList<String> LETTERS) {
        // A null argument is ignored and the earlier letters stay in use.
        if (LETTERS != null) {
            // Cells are always sized for all 27 MAX_LETTERS, so a shorter list is centred by half
            // the unused cells, e.g. cellHeight 20 with 10 letters gives 20 * 17 / 2 = 170. Before
            // the first onSizeChanged cellHeight is 0, and onSizeChanged computes it again.
            this.mTopSpace = cellHeight * (MAX_LETTERS.length - LETTERS.size()) / 2;
            this.LETTERS = LETTERS;
            // A new layout pass is requested so the bar can take up the new letters.
            requestLayout();
        }

    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    public void setRecycleHeadHeigh(int mRecycleHeadHeigh) {
        // The argument is in dp and is stored as pixels.
        this.mRecycleHeadHeigh = dip2px(mRecycleHeadHeigh);
    }

    /**
     * 把dip值转换成像素
     *
     * @param dpValue
     * @return
     */
    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 11 dp at density 1.5 gives 16.5 +
        // 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
}
