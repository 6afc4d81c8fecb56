/*
 * Receives one request's outcome from Test.enqueue: callback() runs first on every outcome, then
 * onSucceed, onNetError or onDataFormatError follows; only onSucceed must be overridden.
 */
package cn.jallaza.datacenter.http;

import cn.jallaza.datacenter.DTO.DataWraper;

public abstract class HttpCallBack<T> {
    /**
     * 执行一定会调用的方法
     */
    public void callback() {
    }

    /**
     * 请求成功的执行的方法
     */
    public abstract void onSucceed(T data);

    /**
     * 服务器拒绝访问的话会调用该方法
     */
    public void onNetError() {
    }

    /**
     * 数据格式错误的执行的方法
     */
    public void onDataFormatError(DataWraper data) {
    }
}
