package cn.jallaza.datacenter.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows a short toast with the given text.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
