package cn.jallaza.datacenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The login screen's background video: it fills the space it is given instead of keeping the
 * video's aspect ratio.
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
