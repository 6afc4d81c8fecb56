/*
 * Sends a router request through the shared DataCenterModel proxy and sorts the reply into an
 * HttpCallBack's methods. When a 2xx reply carries wrapper code "0", its data is re-serialized to
 * JSON and parsed into the given class for onSucceed; any other code goes to onDataFormatError. A
 * missing body, a non-2xx status or a transport failure goes to onNetError. callback() always runs
 * before any of these.
 */
package cn.jallaza.datacenter.http;

import cn.jallaza.datacenter.DTO.DataWraper;
import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.base.L;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Test {
    public void enqueue(String serviceUrl, HashMap<String, String> map, Class clazz, HttpCallBack httpCallBack) {
        L.e(Constant.BaseUrl + serviceUrl, map);
        // The proxy's login method is called for every service, with serviceUrl and the map as its
        // arguments.
        Call<DataWraper> call = DataUtil.getModel().login(serviceUrl, map);
        call.enqueue(new Callback<DataWraper>() {
            // Calling callback() first means presenters that close their loading dialog there do
            // so before the outcome handler shows a toast or changes screen.
            @Override
            public void onResponse(Call<DataWraper> call, Response<DataWraper> response) {
                //无论结果如何都先调用callback回调
                httpCallBack.callback();

                //请求成功的时候
                if (response.isSuccessful()) {
                    DataWraper data = response.body();
                    L.e(String.valueOf(JSONObject.toJSON(data)));
                    //请求成功但返回的数据体是null，按网络错误处理
                    if (data == null) {
                        httpCallBack.onNetError();
                        //请求成功的时候且返回的数据的code是ok的     （取得这个code由服务器控制）
                    } else if ("0".equals(data.getCode())) {
                        // If the code is "0" but the data is null, onSucceed gets null.
                        try {
                            if (data.getData() != null) {
                                // The wrapper's data is turned back into JSON text and parsed as
                                // clazz; a parse failure, or an exception thrown inside onSucceed
                                // itself, is caught below and reported as onDataFormatError with
                                // the same wrapper.
                                String json = JSONObject.toJSON(data.getData()).toString();
                                //解析成功后调用succeed回调
                                Object object = JSONObject.parseObject(json, clazz);
                                httpCallBack.onSucceed(object);
                            } else {
                                httpCallBack.onSucceed(null);
                            }

                        } catch (Exception e) {
                            L.e("数据转换错误     " + e.getMessage());
                            httpCallBack.onDataFormatError(data);
                        }
                    } else {
                        //code返回的不是0，可能是后台的参数等有问题导致，code为其他错误代号
                        httpCallBack.onDataFormatError(data);
                    }
                } else {
                    //请求失败的话，一般是服务器挂了或者拒绝访问
                    httpCallBack.onNetError();
                }
            }

            //请求失败之后的回调
            @Override
            public void onFailure(Call<DataWraper> call, Throwable t) {
                httpCallBack.callback();
                httpCallBack.onNetError();
            }
        });
    }
}
