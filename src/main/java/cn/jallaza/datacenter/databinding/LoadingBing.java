/*
 * Binds the views of the activity_load layout to a LoginPresenter so that tapping tvCode calls
 * getVerification and tapping mboundView2 calls login. The constructor maps the inflated view tree
 * into fields and marks everything dirty. setPresenter sets a dirty bit and requests a rebind, and
 * executeBindings later points two cached listeners at the current presenter and attaches them. A
 * long of dirty flags, read and written only while synchronized on the binding, connects these
 * steps: bit 1 means the presenter changed and bit 2 means everything is invalid. Static inflate
 * and bind factories create instances from the layout.
 */
package cn.jallaza.datacenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jallaza.datacenter.BR;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.model.presenter.LoginPresenter;
import cn.jallaza.datacenter.view.MyVideoView;

public class LoadingBing extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots (3 to 5) in the bindings
     * array, so mapBindings can still hand them out as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText etPsd;
    public final EditText etUser;
    private OnClickListenerImpl mPresenterGetVerificationAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterLoginAndroidViewViewOnClickListener;
    public final TextView tvCode;
    public final MyVideoView videoview;
    private long mDirtyFlags;
    private LoginPresenter mPresenter;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;

    /**
     * Forwards clicks to getVerification on the stored presenter; executeBindings keeps one
     * instance and re-points it at each rebind instead of allocating a new one.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginPresenter value;

        /**
         * Returning null for a null presenter makes the caller install no listener, so the view
         * loses its click handler instead of holding one that would call through null.
         */
        public OnClickListenerImpl setValue(LoginPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.getVerification(p0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, but clicks go to login.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LoginPresenter value;

        public OnClickListenerImpl1 setValue(LoginPresenter value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View p0) {
            this.value.login(p0);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoview, 3);
        sViewsWithIds.put(R.id.et_user, 4);
        sViewsWithIds.put(R.id.et_psd, 5);
    }

    public LoadingBing(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills a six-slot array: slots 0 to 2 are the views tagged for binding in the layout, and
        // slots 3 to 5 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPsd = (EditText) bindings[5];
        this.etUser = (EditText) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCode = (TextView) bindings[1];
        this.tvCode.setTag(null);
        this.videoview = (MyVideoView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass always runs; with no presenter
        // yet, both views get a null click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning bit 2 is enough because executeBindings treats bits 1 and 2 alike through
            // the mask 3.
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
            // Any id other than the presenter's returns false so the caller knows it was not
            // handled.
            case BR.presenter:
                setPresenter((LoginPresenter) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(LoginPresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // OR keeps any pending bit 2. Example: after the constructor the flags are 2, so
            // setPresenter makes them 3, and 3 & 3 != 0 builds the listeners.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        // Schedules executeBindings rather than running it now, so several changes can share one
        // pass.
        super.requestRebind();
    }

    public LoginPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * This layout observes no fields, so no field change ever dirties the binding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setPresenter racing with this
            // pass either lands in it or leaves its bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl1 presenterLoginAndroidViewViewOnClickListener = null;
        LoginPresenter presenter = this.mPresenter;
        OnClickListenerImpl presenterGetVerificationAndroidViewViewOnClickListener = null;
        // Listeners are built only for a non-null presenter; otherwise both locals stay null, and
        // the block below removes the click handlers.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            if (this.mPresenterGetVerificationAndroidViewViewOnClickListener == null) {
                presenterGetVerificationAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mPresenterGetVerificationAndroidViewViewOnClickListener = presenterGetVerificationAndroidViewViewOnClickListener;
            } else {
                presenterGetVerificationAndroidViewViewOnClickListener = this.mPresenterGetVerificationAndroidViewViewOnClickListener;
            }
            presenterGetVerificationAndroidViewViewOnClickListener = presenterGetVerificationAndroidViewViewOnClickListener.setValue(presenter);
            if (this.mPresenterLoginAndroidViewViewOnClickListener == null) {
                presenterLoginAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                this.mPresenterLoginAndroidViewViewOnClickListener = presenterLoginAndroidViewViewOnClickListener;
            } else {
                presenterLoginAndroidViewViewOnClickListener = this.mPresenterLoginAndroidViewViewOnClickListener;
            }
            presenterLoginAndroidViewViewOnClickListener = presenterLoginAndroidViewViewOnClickListener.setValue(presenter);
        }
        // Runs when bit 1 or 2 was set; each view gets its listener, or null when no presenter is
        // set.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView2.setOnClickListener(presenterLoginAndroidViewViewOnClickListener);
            this.tvCode.setOnClickListener(presenterGetVerificationAndroidViewViewOnClickListener);
        }
    }

    public static LoadingBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoadingBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoadingBing) DataBindingUtil.inflate(inflater, R.layout.activity_load, root, attachToRoot, bindingComponent);
    }

    public static LoadingBing inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoadingBing inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.activity_load, null, false), bindingComponent);
    }

    public static LoadingBing bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoadingBing bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_load carries this tag; any other view fails with a
        // RuntimeException that names the tag it found.
        if ("layout/activity_load_0".equals(view.getTag())) {
            return new LoadingBing(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
