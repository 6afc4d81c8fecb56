/*
 * Connects the app's bound layouts to their binding classes, for the data-binding library.
 * getDataBinder compares the layout id with each bound layout and returns the result of that
 * binding class's static bind. getLayoutId turns a layout tag such as "layout/toolbar_0" into the
 * same layout ids. convertBrIdToString turns a BR id into a property name. Ids and tags that match
 * no bound layout give null or 0.
 */
package android.databinding;

import android.view.View;

import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.databinding.CityBing;
import cn.jallaza.datacenter.databinding.Item;
import cn.jallaza.datacenter.databinding.LoadingBing;
import cn.jallaza.datacenter.databinding.ToolbarBinding;
import cn.jallaza.datacenter.databinding.WebViewBing;

/**
 * What the data-binding compiler would generate: it maps each bound layout to its binding class
 * in cn.jallaza.datacenter.databinding, for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * Each name sits at the index of its BR id: convertBrIdToString(1) gives "city" and
     * convertBrIdToString(5) gives "presenter".
     */
    private static final String[] BR_NAMES = {"_all", "city", "data", "marginBottom", "marginTop", "presenter"};

    /**
     * The layout ids are compared in an if-chain, and the first match decides. Any other layout id
     * gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_city) {
            return CityBing.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_load) {
            return LoadingBing.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_string) {
            return Item.bind(view, bindingComponent);
        } else if (layoutId == R.layout.toolbar) {
            return ToolbarBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.webview) {
            return WebViewBing.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only a layout whose root is a merge tag binds several views; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a null tag is turned into 0
        // first. Callers see 0 for a null tag, just as they do for an unknown tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_city_0":
                return R.layout.activity_city;
            case "layout/activity_load_0":
                return R.layout.activity_load;
            case "layout/item_string_0":
                return R.layout.item_string;
            case "layout/toolbar_0":
                return R.layout.toolbar;
            case "layout/webview_0":
                return R.layout.webview;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // An out-of-range id gives null instead of throwing: -1 and 6 both give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
