/*
 * Fetches the open-city list for CityActivity, flattens it into a CityList and hands it back, with
 * a loading dialog shown for the duration. The four WebPresenter click handlers do nothing here.
 */
package cn.jallaza.datacenter.model.presenter;

import android.view.View;

import cn.jallaza.datacenter.DTO.CityList;
import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.DTO.DataWraper;
import cn.jallaza.datacenter.http.HttpCallBack;
import cn.jallaza.datacenter.model.WebPresenter;
import cn.jallaza.datacenter.model.ui.CityActivity;
import cn.jallaza.datacenter.util.Sputil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Map;

public class CityPresenter implements WebPresenter {
    /**
     * The screen every callback reports to; set once in the constructor.
     */
    private CityActivity mActivity;

    public CityPresenter(CityActivity activity) {
        this.mActivity = activity;
    }


    @Override
    public void close(View view) {

    }

    @Override
    public void back(View view) {

    }

    @Override
    public void loginOut(View view) {

    }

    @Override
    public void titleClick(View view) {

    }

    /**
     * 获取一个常用城市列表
     */
    public void getOpenCitys() {
        mActivity.showLoadingDialog();
        // The service's data is the letter-to-cities JSON text (as WebViewPresenter reads it); every
        // city of it goes into the list.
        mModel.getOpenCitysByLetter(new HttpCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                CityList cityList = new CityList();
                cityList.setList(new ArrayList<CityModol>());
                // Each map value is one key's city array; the cities are appended in the map's
                // iteration order and the keys are dropped, so a city listed under two keys
                // appears twice.
                for (ArrayList<CityModol> cities : JSONObject.parseObject(data,
                        new TypeReference<Map<String, ArrayList<CityModol>>>() {
                        }).values()) {
                    cityList.getList().addAll(cities);
                }
                mActivity.getOpenCitysSucceed(cityList);
            }

            @Override
            public void onDataFormatError(DataWraper data) {
                super.onDataFormatError(data);
                // Code "21" clears the stored session id and time and sends the screen to
                // go2loading; any other code, including "0" when onSucceed threw, just shows the
                // server message.
                if(data.getCode().equals("21")) {
                    mActivity.go2loading();
                    Sputil.setId("");
                    Sputil.setTime(0);
                }else {
                    mActivity.showErrorToast(data.getMessage());
                }
            }

            // Runs before the outcome handler on every reply, so the dialog is gone even on a
            // network error, which this callback otherwise ignores.
            @Override public void callback() {
                super.callback();
                mActivity.cancelLoadingDialog();
            }
        });
    }
}
