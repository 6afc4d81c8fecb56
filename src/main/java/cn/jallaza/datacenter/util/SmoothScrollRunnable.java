/*
 * Animates a float from mScrollFrom to mScrollTo over mDuration ms with a decelerating curve, one
 * step per animation frame of mView. Each run after the first computes the current value, passes
 * it with the count to Listener.onDataChange, and reposts itself until the target is reached, when
 * onfinish is called. stop and start pause and resume by shifting the start time by the paused
 * span.
 */
package cn.jallaza.datacenter.util;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class SmoothScrollRunnable implements Runnable {

    private Interpolator mInterpolator;
    private Listener onFinishListener;
    private boolean mContinueRunning = true;
    private boolean mStart;
    public float mScrollTo, mScrollFrom;
    public long mStopTime = -1;
    public long mStartTime = -1;
    public float mCurrent = -1;
    private long mDuration = -1;
    private View mView;
    private int mcount;

    public SmoothScrollRunnable(int count, float scrollFrom, float scrollTo, long duration, View view) {
        mInterpolator = new DecelerateInterpolator();
        mScrollFrom = scrollFrom;
        mScrollTo = scrollTo;
        mDuration = duration;
        mStart = true;
        mcount = count;
        mView = view;
    }

    public void setOnListener(Listener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void run() {

        // The first run only records the start time, so no value is reported until the next frame.
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {

            // Elapsed time scaled to 0..1000 of the duration
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            // Example: from 0 to 100 over 500 ms, 250 ms in gives 500, so 0.5 maps to 0.75 on the
            // decelerating curve and mCurrent = 0 - (0 - 100) * 0.75 = 75. A zero duration throws
            // ArithmeticException in the long division above.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            float deltaY = (mScrollFrom - mScrollTo)
                    * mInterpolator.getInterpolation(normalizedTime / 1000f);

            // The last frame lands on the target itself, which the subtraction can miss by
            // rounding.
            mCurrent = normalizedTime == 1000 ? mScrollTo : mScrollFrom - deltaY;
            if (onFinishListener != null)
                onFinishListener.onDataChange(mcount, mCurrent);
        }


        // If we're not at the target Y, keep going...
        if (mContinueRunning && mScrollTo != mCurrent) {
            // After stop() this neither reposts nor calls onfinish, so the animation just pauses.
            if (mStart)
                ViewCompat.postOnAnimation(mView, this);
        } else {
            if (onFinishListener != null)
                onFinishListener.onfinish(mcount);
        }
    }

    public void setStart(boolean mStart) {
        this.mStart = mStart;
    }

    public void start() {

        // The constructor sets mStart to true, so start() does nothing until stop() has been
        // called; the first frame must come from calling run directly or posting this runnable.
        if (!mStart) {

            mStart = true;
            mStartTime += System.currentTimeMillis() - mStopTime;
            mStopTime = -1;
            run();


        }


    }

    public void stop() {

        if (mStart) {
            mStopTime = System.currentTimeMillis();
            mStart = false;
        }
    }

    public void reSet() {
        mStopTime = -1;
        mStartTime = -1;
        mCurrent = -1;

    }

    public interface Listener {
        void onfinish(int count);

        void onDataChange(int count, float value);


    }
}
