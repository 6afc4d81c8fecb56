/*
 * Retrofit service interface. Each call takes a full URL per request plus a map that is sent as
 * query parameters. The login body is converted to DataWraper and the loginou body to String.
 */
package cn.jallaza.datacenter;

import cn.jallaza.datacenter.DTO.DataWraper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DataCenterModel {
    @GET
    Call<DataWraper> login(@Url String url, @QueryMap HashMap<String,String> map);

    @GET
    Call<String> loginou(@Url String url, @QueryMap HashMap<String,String> map);
}
