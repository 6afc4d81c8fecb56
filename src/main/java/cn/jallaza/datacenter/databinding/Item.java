/*
 * Data-binding class for the item_string row layout. It holds a city and a RecyclePresenter,
 * tracks which of them changed in dirty bits under a lock, and on executeBindings writes the
 * city's name into the text view. One click listener is attached to the row root on a full
 * refresh. When tapped, it calls the presenter's click with the current city. The static inflate
 * and bind methods create instances, and bind checks the root view's tag first.
 */
package cn.jallaza.datacenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jallaza.datacenter.BR;
import cn.jallaza.datacenter.R;

public class Item extends ViewDataBinding  implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only line is found by id, in slot 2; the root and the text view are reached through binding
    // tags in slots 0 and 1.
    sViewsWithIds.put(cn.jallaza.datacenter.R.id.line, 2);
  }
  // views
  public final android.view.View line;
  public final android.widget.LinearLayout linearItem;
  public final android.widget.TextView tv;
  // variables
  private cn.jallaza.datacenter.DTO.CityModol mCity;
  private cn.jallaza.datacenter.adapter.RecyclePresenter mPresenter;
  // listeners
  private final View.OnClickListener mCallback1;

  /**
   * Dirty bits: 0x1 means the city was set, 0x2 the presenter and 0x4 a full refresh. The field
   * starts with all bits set until invalidateAll narrows it to 4.
   */
  private long mDirtyFlags = -1L;

  public Item(android.databinding.DataBindingComponent bindingComponent, View root) {
    // No observed local fields, so onFieldChange has nothing to handle and returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.line = (android.view.View) bindings[2];
    this.linearItem = (android.widget.LinearLayout) bindings[0];
    this.linearItem.setTag(null);
    this.tv = (android.widget.TextView) bindings[1];
    this.tv.setTag(null);
    setRootTag(root);
    // A single listener with source id 1; a click on it lands in _internalCallbackOnClick.
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Accepts the city and presenter variables; any other id returns false.
      if (BR.city == variableId) {
        setCity((cn.jallaza.datacenter.DTO.CityModol) variable);
      }
      else if (BR.presenter == variableId) {
        setPresenter((cn.jallaza.datacenter.adapter.RecyclePresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setCity(@Nullable cn.jallaza.datacenter.DTO.CityModol city) {
    this.mCity = city;
    synchronized(this) {
      // Sets bit 0x1, so the next pass reads the name again and resets the text.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.city);
    super.requestRebind();
  }
  public cn.jallaza.datacenter.DTO.CityModol getCity() {
    return mCity;
  }
  public void setPresenter(@Nullable cn.jallaza.datacenter.adapter.RecyclePresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Sets bit 0x2, which executeBindings never tests, because the presenter is only read at
      // click time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  public cn.jallaza.datacenter.adapter.RecyclePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock, so a setter called during the pass marks a bit
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.jallaza.datacenter.DTO.CityModol city = mCity;
    cn.jallaza.datacenter.adapter.RecyclePresenter presenter = mPresenter;
    java.lang.String cityName = null;
    // Bit 0x1 or 0x4 means the name must be read again; a null city leaves cityName null, so the
    // text is set to null.
    if ((dirtyFlags & 0x5L) != 0) {
      if (city != null) {
        // read city.name
        cityName = city.getName();
      }
    }
    // The listener is attached only on a full refresh. It reads mPresenter and mCity when clicked,
    // so later setter calls need no new listener.
    if ((dirtyFlags & 0x4L) != 0) {
      this.linearItem.setOnClickListener(mCallback1);
    }
    // Example: setCity alone gives flags 1. 1 & 5 = 1 sets the text, and 1 & 4 = 0 leaves the
    // listener alone. setPresenter alone gives flags 2 and changes no view.
    if ((dirtyFlags & 0x5L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tv, cityName);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // city
    cn.jallaza.datacenter.DTO.CityModol city = mCity;
    // presenter
    cn.jallaza.datacenter.adapter.RecyclePresenter presenter = mPresenter;
    // With no presenter a tap does nothing. Otherwise the city is passed on even when it is null.
    if (presenter != null) {
      presenter.click(city);
    }
  }

  /**
   * Inflate overloads use the default binding component unless one is given. Those that take a
   * parent go through DataBindingUtil, and the others go through bind.
   */
  public static Item inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static Item inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      DataBindingComponent bindingComponent) {
    return (Item) DataBindingUtil.inflate(inflater, R.layout.item_string, root, attachToRoot, bindingComponent);
  }

  public static Item inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static Item inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.item_string, null, false), bindingComponent);
  }

  public static Item bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Item bind(View view, DataBindingComponent bindingComponent) {
    // Only a root from item_string carries this tag. Any other view, including one with a null
    // tag, makes this throw a RuntimeException.
    if (!"layout/item_string_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new Item(bindingComponent, view);
  }
}
