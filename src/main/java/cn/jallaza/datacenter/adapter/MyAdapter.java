/*
 * Recycler adapter for city rows. Each row's Item binding gets its city and a RecyclePresenter
 * built around the activity, so tapping a row reaches the activity's setCity.
 */
package cn.jallaza.datacenter.adapter;

import android.view.View;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.base.BaseAdapter;
import cn.jallaza.datacenter.databinding.Item;
import cn.jallaza.datacenter.model.ui.ActWebView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter<CityModol> {
  private RecyclePresenter mPresenter;
  private ArrayList<CityModol> mDatas;

  /**
   * mDatas is the same list handed to the base class, so its size matches getItemCount and looking
   * up position + 1 stays in range.
   */
  public MyAdapter(ActWebView context, ArrayList<CityModol> datas, int id) {
    super(context, datas, id);
    // The presenter is built once here and shared by every row; setPresenter can replace it, and
    // rows bound afterwards get the new one.
    setPresenter(new RecyclePresenter(context));
    mDatas = datas;
  }

  @Override
  protected void bindView(MyHolder holder, CityModol cityModol, int position) {
    Item binding = ((Item) holder.getBinding());
    binding.setCity(cityModol);
    binding.setPresenter(mPresenter);
    // divider only between items of the same spell group
    if (position != mDatas.size() - 1) {
      if (cityModol.getSpell().equals(mDatas.get(position + 1).getSpell())) {
        binding.line.setVisibility(View.VISIBLE);
      } else {
        binding.line.setVisibility(View.GONE);
      }
    } else {
      binding.line.setVisibility(View.GONE);
    }
  }

  public void setPresenter(RecyclePresenter mPresenter) {
    this.mPresenter = mPresenter;
  }
}
