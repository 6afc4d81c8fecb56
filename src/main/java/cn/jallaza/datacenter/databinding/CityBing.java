/*
 * Data-binding class for the activity_city layout. It maps the root, an included toolbar binding,
 * the current-city text and a flow layout into fields. It holds a CityPresenter variable and
 * records what changed in dirty bits under a lock. executeBindings clears those bits and passes
 * the presenter down to the toolbar's binding. The static inflate and bind methods create
 * instances, and bind checks the root view's tag first.
 */
package cn.jallaza.datacenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jallaza.datacenter.BR;
import cn.jallaza.datacenter.R;

public class CityBing extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four binding slots. Inside the root (slot 0), the view tagged toolbar is bound as an
    // included toolbar layout and its binding goes into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {1},
        new int[] {cn.jallaza.datacenter.R.layout.toolbar});
    // These views are found by id rather than by binding tag: tv_city_now goes to slot 2 and flow
    // to slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.jallaza.datacenter.R.id.tv_city_now, 2);
    sViewsWithIds.put(cn.jallaza.datacenter.R.id.flow, 3);
  }
  // views
  public final cn.jallaza.datacenter.view.FlowLayout flow;
  private final android.widget.RelativeLayout mboundView0;
  public final cn.jallaza.datacenter.databinding.ToolbarBinding toobar;
  public final android.widget.TextView tvCityNow;
  // variables
  private cn.jallaza.datacenter.model.presenter.CityPresenter mPresenter;

  /**
   * Dirty bits: 0x1 means the toolbar binding changed, 0x2 means the presenter was set and 0x4
   * means a full refresh. The field starts with all bits set until invalidateAll narrows it to 4.
   */
  private long mDirtyFlags = -1L;

  public CityBing(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 is the count of observed local fields; field 0 is the toolbar binding, which
    // onFieldChange handles.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.flow = (cn.jallaza.datacenter.view.FlowLayout) bindings[3];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.toobar = (cn.jallaza.datacenter.databinding.ToolbarBinding) bindings[1];
    // Links the toolbar binding to this binding as its container.
    setContainedBinding(this.toobar);
    this.tvCityNow = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4;
    }
    // The included toolbar is invalidated as well, so a full refresh reaches both layouts.
    toobar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar also counts as pending here.
    if (toobar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Only the presenter variable is accepted; any other id returns false, so the caller knows
      // nothing was applied.
      if (BR.presenter == variableId) {
        setPresenter((cn.jallaza.datacenter.model.presenter.CityPresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setPresenter(@Nullable cn.jallaza.datacenter.model.presenter.CityPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Sets bit 0x2, so the next executeBindings passes the presenter to the toolbar.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  public cn.jallaza.datacenter.model.presenter.CityPresenter getPresenter() {
    return mPresenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToobar((cn.jallaza.datacenter.databinding.ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToobar(cn.jallaza.datacenter.databinding.ToolbarBinding toobar, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // A whole-object change of the toolbar only sets bit 0x1. executeBindings does not test
          // that bit, but it runs executeBindingsOn(toobar) on every pass anyway.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a setter called in the meantime marks a
      // fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.jallaza.datacenter.model.presenter.CityPresenter presenterCity = mPresenter;
    // Example: after setPresenter the flags are 2, and 2 & 6 = 2, so the toolbar gets the
    // presenter. After the constructor the flags are 4, so the toolbar gets the current value,
    // which is null at first.
    if ((dirtyFlags & 0x6L) != 0) {
      this.toobar.setPresenter(presenterCity);
    }
    // Runs the toolbar's own pending bindings in the same pass.
    executeBindingsOn(toobar);
  }

  /**
   * Inflate overloads use the default binding component unless one is given. Those that take a
   * parent go through DataBindingUtil, and the others go through bind.
   */
  public static CityBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CityBing inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    return (CityBing) DataBindingUtil.inflate(inflater, R.layout.activity_city, root, attachToRoot,
        bindingComponent);
  }

  public static CityBing inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CityBing inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_city, null, false), bindingComponent);
  }

  public static CityBing bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CityBing bind(View view, DataBindingComponent bindingComponent) {
    // Only a root from activity_city carries this tag. Any other view, including one with a null
    // tag, makes this throw a RuntimeException.
    if (!"layout/activity_city_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CityBing(bindingComponent, view);
  }
}
