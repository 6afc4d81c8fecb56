/*
 * Row click handler that passes the tapped city on to the setCity method of the activity given at
 * construction.
 */
package cn.jallaza.datacenter.adapter;

import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.model.ui.ActWebView;

public class RecyclePresenter {
    ActWebView mActivity;
    public RecyclePresenter(ActWebView context){
        mActivity = context;
    }
    public void click(CityModol cityModol){
        mActivity.setCity(cityModol);
    }
}
