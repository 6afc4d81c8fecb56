/*
 * Binds the webview layout's views to a ViewDTO and a WebViewPresenter, and nests a ToolbarBinding
 * for the included toolbar. Setters and observed field changes only OR bits into mDirtyFlags under
 * the object's lock and then request a rebind. executeBindings later takes and clears those bits
 * in one step and applies only what they select: the citylist top and bottom margins from the
 * data, and the error click listener plus the toolbar's presenter. The toolbar is invalidated,
 * checked for pending work and executed along with this binding. Instances come from the inflate
 * and bind factories, which need the layout's root tag.
 */
package cn.jallaza.datacenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jallaza.datacenter.BR;
import cn.jallaza.datacenter.DTO.ViewDTO;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.model.presenter.WebViewPresenter;
import cn.jallaza.datacenter.util.DataBing;
import cn.jallaza.datacenter.view.FastIndexBar;

/**
 * Binding for R.layout.webview. Dirty bits: 1 data, 2 toolbar, 4 presenter, 8 and 16 for the
 * data's marginBottom and marginTop, and 32 for a full refresh.
 */
public class WebViewBing extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout citylist;
    public final RelativeLayout error;
    public final ImageView errorIcon;
    public final LinearLayout errorLayout;
    public final TextView errorTv;
    public final FastIndexBar fast;
    private long mDirtyFlags;
    private ViewDTO mData;
    private WebViewPresenter mPresenter;
    /**
     * Cached click listener. It is created on the first bind that has a presenter, and later binds
     * only point it at the current presenter.
     */
    private OnClickListenerImpl mPresenterLoaderrorAndroidViewViewOnClickListener;
    private final RelativeLayout mboundView0;
    public final ProgressBar pbLoadProgress;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;
    public final TextView tvPrompt;
    public final WebView webView;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private WebViewPresenter value;

        /**
         * Returns null for a null presenter, so the bound view gets no click listener instead of
         * one whose onClick would call loaderror on null.
         */
        public OnClickListenerImpl setValue(WebViewPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Forwards every click on the bound view to the presenter's loaderror, passing that
            // view.
            this.value.loaderror(arg0);
        }
    }

    static {
        // Twelve view slots: 0 to 2 are the root and two tagged views, 3 is the included toolbar,
        // and 4 to 11 come from the id map below.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.pb_load_progress, 5);
        sViewsWithIds.put(R.id.error_layout, 6);
        sViewsWithIds.put(R.id.error_icon, 7);
        sViewsWithIds.put(R.id.error_tv, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.fast, 10);
        sViewsWithIds.put(R.id.tv_prompt, 11);
    }

    public WebViewBing(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed local fields: 0 for the data and 1 for the toolbar, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // Resolves all twelve slots in one pass over root. Each field below is then read from its
        // slot index.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.citylist = (RelativeLayout) bindings[2];
        // Tagged views have their binding tag cleared once they are found.
        this.citylist.setTag(null);
        this.error = (RelativeLayout) bindings[1];
        this.error.setTag(null);
        this.errorIcon = (ImageView) bindings[7];
        this.errorLayout = (LinearLayout) bindings[6];
        this.errorTv = (TextView) bindings[8];
        this.fast = (FastIndexBar) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoadProgress = (ProgressBar) bindings[5];
        this.recyclerView = (RecyclerView) bindings[9];
        this.toolbar = (ToolbarBinding) bindings[3];
        // Links the toolbar binding to this one so the two are rebound together.
        setContainedBinding(this.toolbar);
        this.tvPrompt = (TextView) bindings[11];
        this.webView = (WebView) bindings[4];
        setRootTag(root);
        // Replaces the -1 set above with the full-refresh bit and schedules the first bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 32 is in every mask used by executeBindings (36, 41, 49,
            // 57), so this bit alone rebinds everything.
            this.mDirtyFlags = 32;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings runs it too.
        return this.toolbar.hasPendingBindings();
    }

    /**
     * The ids match the notifyPropertyChanged ids in setData and setPresenter. Any other id
     * returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.data:
                setData((ViewDTO) variable);
                return true;
            case BR.presenter:
                setPresenter((WebViewPresenter) variable);
                return true;
            default:
                return false;
        }
    }

    public void setPresenter(WebViewPresenter presenter) {
        // The field is set before the dirty bit, so the bind that bit triggers reads the new
        // presenter.
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public WebViewPresenter getPresenter() {
        return this.mPresenter;
    }

    public void setData(ViewDTO data) {
        // Moves the change observer from the old DTO to this one under local id 0, so the DTO's
        // later property changes reach onChangeData.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public ViewDTO getData() {
        return this.mData;
    }

    /**
     * Called for objects observed under a local id. Returning true asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ViewDTO) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * _all marks the whole DTO dirty. marginBottom and marginTop mark only the bottom (8) or top
     * (16) margin. Others need no rebind.
     */
    private boolean onChangeData(ViewDTO data, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case BR.marginBottom:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case BR.marginTop:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A change that arrives during this bind
        // sets fresh bits and triggers another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WebViewPresenter presenter = this.mPresenter;
        OnClickListenerImpl presenterLoaderrorAndroidViewViewOnClickListener = null;
        int dataMarginBottom = 0;
        ViewDTO data = this.mData;
        int dataMarginTop = 0;
        // 36 means presenter (4) or full refresh (32). With a null presenter the listener stays
        // null, so the error view ends up with no click handler.
        if ((36 & dirtyFlags) != 0 && presenter != null) {
            if (this.mPresenterLoaderrorAndroidViewViewOnClickListener == null) {
                presenterLoaderrorAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mPresenterLoaderrorAndroidViewViewOnClickListener = presenterLoaderrorAndroidViewViewOnClickListener;
            } else {
                presenterLoaderrorAndroidViewViewOnClickListener = this.mPresenterLoaderrorAndroidViewViewOnClickListener;
            }
            presenterLoaderrorAndroidViewViewOnClickListener = presenterLoaderrorAndroidViewViewOnClickListener.setValue(presenter);
        }
        // 57 covers data, either margin, or a full refresh. For a top-margin change (16), 57 and
        // 49 match but 41 does not, so only the top margin is read and set.
        if ((57 & dirtyFlags) != 0) {
            if ((41 & dirtyFlags) != 0) {
                // A null DTO leaves the margin at 0, and that 0 is still applied below.
                if (data != null) {
                    dataMarginBottom = data.getMarginBottom();
                }
            }
            if ((49 & dirtyFlags) != 0) {
                if (data != null) {
                    dataMarginTop = data.getMarginTop();
                }
            }
        }
        // 41 means data (1), bottom margin (8) or full refresh (32).
        if ((41 & dirtyFlags) != 0) {
            DataBing.setBottomMargin(this.citylist, dataMarginBottom);
        }
        if ((49 & dirtyFlags) != 0) {
            DataBing.setTopMargin(this.citylist, dataMarginTop);
        }
        if ((36 & dirtyFlags) != 0) {
            this.error.setOnClickListener(presenterLoaderrorAndroidViewViewOnClickListener);
            // The toolbar gets the presenter in the same pass that sets the error listener.
            this.toolbar.setPresenter(presenter);
        }
        // Runs the toolbar's own pending bindings after this binding's.
        executeBindingsOn(this.toolbar);
    }

    public static WebViewBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping R.layout.webview to this class.
        return (WebViewBing) DataBindingUtil.inflate(inflater, R.layout.webview, root, attachToRoot, bindingComponent);
    }

    public static WebViewBing inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBing inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly, so the root gets no layout
        // params from a parent.
        return bind(inflater.inflate(R.layout.webview, null, false), bindingComponent);
    }

    public static WebViewBing bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBing bind(View view, DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag can be bound. Any other view, including one
        // with a null tag, throws.
        if ("layout/webview_0".equals(view.getTag())) {
            return new WebViewBing(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
