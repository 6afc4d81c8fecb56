/*
 * Builds one Retrofit client on first use, aimed at Constant.BaseUrl with Gson conversion and a
 * fresh OkHttpClient, and hands out the DataCenterModel proxy it creates; Test.enqueue fetches it
 * for every request.
 */
package cn.jallaza.datacenter.http;

import cn.jallaza.datacenter.DataCenterModel;
import cn.jallaza.datacenter.base.Constant;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataUtil {

    private static DataCenterModel centerModel;

    /**
     * 获取网络请求接口
     */
    public static DataCenterModel getModel() {
        if (centerModel == null) {
            // The lock is entered only while the field is still null; later calls see the stored
            // proxy and skip building.
            synchronized (DataUtil.class) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Constant.BaseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(new OkHttpClient())
                        .build();

                centerModel = retrofit.create(DataCenterModel.class);
            }
        }

        return centerModel;
    }
}
