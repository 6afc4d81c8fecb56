/*
 * Observable holder of a top and a bottom margin for data binding. Each setter stores its value
 * and then calls notifyPropertyChanged with the matching BR id, so any view bound to the @Bindable
 * getter reads the new value.
 */
package cn.jallaza.datacenter.DTO;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.jallaza.datacenter.BR;

public class ViewDTO extends BaseObservable {
    private int marginTop;
    private int marginBottom;

    @Bindable
    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        // Without this call a bound layout keeps showing the old top margin until something else
        // triggers a rebind.
        notifyPropertyChanged(BR.marginTop);
    }

    @Bindable
    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        notifyPropertyChanged(BR.marginBottom);
    }
}
