package cn.jallaza.datacenter.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters that move a view by its margins, in px (the city list slides this way).
 */
public class DataBing {
    public static void setTopMargin(View view, int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = px;
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = px;
        view.setLayoutParams(params);
    }
}
