/*
 * Binds the views of the toolbar layout to a WebPresenter so that btBack calls back, btClose calls
 * close, mboundView3 calls titleClick and tvLoginOut calls loginOut. The constructor maps the
 * inflated view tree into fields and marks all bindings dirty. setPresenter sets bit 1 of a
 * dirty-flag long and requests a rebind. executeBindings then takes and clears the flags under the
 * binding's lock, re-points four cached listener objects at the current presenter and attaches
 * them. Static inflate and bind factories build instances from the toolbar layout, and bind
 * rejects views whose tag does not match.
 */
package cn.jallaza.datacenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jallaza.datacenter.BR;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.model.WebPresenter;

public class ToolbarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids of views without binding expressions, mapped to slots 5 to 7 so mapBindings still
     * returns them as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btBack;
    public final ImageView btClose;
    public final ImageView imgLoction;
    public final ImageView imgSelect;
    private long mDirtyFlags;
    /**
     * Each of the four cached listeners is created at most once, on the first rebind that has a
     * presenter, and then reused.
     */
    private OnClickListenerImpl1 mPresenterBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterCloseAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPresenterLoginOutAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterTitleClickAndroidViewViewOnClickListener;
    private WebPresenter mPresenter;
    private final LinearLayout mboundView3;
    public final TextView title;
    public final RelativeLayout toolbar;
    public final TextView tvLoginOut;

    /**
     * Forwards clicks to loginOut on the stored presenter.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private WebPresenter value;

        /**
         * Returns null for a null presenter, so the caller installs no listener and the view's
         * click handler is removed.
         */
        public OnClickListenerImpl setValue(WebPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.loginOut(p0);
        }
    }

    /**
     * Forwards clicks to back; setValue returns null for a null presenter, as in
     * OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private WebPresenter value;

        public OnClickListenerImpl1 setValue(WebPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.back(p0);
        }
    }

    /**
     * Forwards clicks to close, with the same null handling in setValue.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private WebPresenter value;

        public OnClickListenerImpl2 setValue(WebPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.close(p0);
        }
    }

    /**
     * Forwards clicks to titleClick, with the same null handling in setValue.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private WebPresenter value;

        public OnClickListenerImpl3 setValue(WebPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.titleClick(p0);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_loction, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.img_select, 7);
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills eight slots: 0 to 4 are views tagged for binding (toolbar root, btBack, btClose,
        // mboundView3, tvLoginOut), and 5 to 7 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btBack = (ImageView) bindings[1];
        this.btBack.setTag(null);
        this.btClose = (ImageView) bindings[2];
        this.btClose.setTag(null);
        this.imgLoction = (ImageView) bindings[5];
        this.imgSelect = (ImageView) bindings[7];
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.title = (TextView) bindings[6];
        this.toolbar = (RelativeLayout) bindings[0];
        this.toolbar.setTag(null);
        this.tvLoginOut = (TextView) bindings[4];
        this.tvLoginOut.setTag(null);
        // Stores this binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // Forces a first pass; with no presenter yet, all four clickable views get null listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 means invalidate everything; executeBindings tests the mask 3, so this alone
            // triggers a full rebind.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Ids other than the presenter's return false so they can be handled elsewhere.
            case BR.presenter:
                setPresenter((WebPresenter) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(WebPresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // OR keeps any pending bit 2. Example: flags 2 after construction become 3, and 3 & 3
            // != 0, so all four listeners are built on the next pass.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    public WebPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * No observable fields are bound here, so a field change never requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setPresenter that arrives during this
            // pass leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl3 presenterTitleClickAndroidViewViewOnClickListener = null;
        WebPresenter presenter = this.mPresenter;
        OnClickListenerImpl presenterLoginOutAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 presenterCloseAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 presenterBackAndroidViewViewOnClickListener = null;
        // The four blocks below follow one pattern: create the listener on first use, cache it in
        // its field, then point it at the presenter; with a null presenter all four locals stay
        // null.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            if (this.mPresenterLoginOutAndroidViewViewOnClickListener == null) {
                presenterLoginOutAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mPresenterLoginOutAndroidViewViewOnClickListener = presenterLoginOutAndroidViewViewOnClickListener;
            } else {
                presenterLoginOutAndroidViewViewOnClickListener = this.mPresenterLoginOutAndroidViewViewOnClickListener;
            }
            presenterLoginOutAndroidViewViewOnClickListener = presenterLoginOutAndroidViewViewOnClickListener.setValue(presenter);
            if (this.mPresenterBackAndroidViewViewOnClickListener == null) {
                presenterBackAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                this.mPresenterBackAndroidViewViewOnClickListener = presenterBackAndroidViewViewOnClickListener;
            } else {
                presenterBackAndroidViewViewOnClickListener = this.mPresenterBackAndroidViewViewOnClickListener;
            }
            presenterBackAndroidViewViewOnClickListener = presenterBackAndroidViewViewOnClickListener.setValue(presenter);
            if (this.mPresenterCloseAndroidViewViewOnClickListener == null) {
                presenterCloseAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                this.mPresenterCloseAndroidViewViewOnClickListener = presenterCloseAndroidViewViewOnClickListener;
            } else {
                presenterCloseAndroidViewViewOnClickListener = this.mPresenterCloseAndroidViewViewOnClickListener;
            }
            presenterCloseAndroidViewViewOnClickListener = presenterCloseAndroidViewViewOnClickListener.setValue(presenter);
            if (this.mPresenterTitleClickAndroidViewViewOnClickListener == null) {
                presenterTitleClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                this.mPresenterTitleClickAndroidViewViewOnClickListener = presenterTitleClickAndroidViewViewOnClickListener;
            } else {
                presenterTitleClickAndroidViewViewOnClickListener = this.mPresenterTitleClickAndroidViewViewOnClickListener;
            }
            presenterTitleClickAndroidViewViewOnClickListener = presenterTitleClickAndroidViewViewOnClickListener.setValue(presenter);
        }
        // All four views are updated together when bit 1 or 2 was set, so a presenter change never
        // leaves some views pointing at the old presenter.
        if ((dirtyFlags & 3) != 0) {
            this.btBack.setOnClickListener(presenterBackAndroidViewViewOnClickListener);
            this.btClose.setOnClickListener(presenterCloseAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(presenterTitleClickAndroidViewViewOnClickListener);
            this.tvLoginOut.setOnClickListener(presenterLoginOutAndroidViewViewOnClickListener);
        }
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the toolbar layout and returns its binding, attaching to root
        // only when attachToRoot is true.
        return (ToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the tag check in bind runs on the new root.
        return bind(inflater.inflate(R.layout.toolbar, null, false), bindingComponent);
    }

    public static ToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of the toolbar layout has this tag; any other view fails with a
        // RuntimeException showing the tag it actually carries.
        if ("layout/toolbar_0".equals(view.getTag())) {
            return new ToolbarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
