/*
 * Asynchronous backend requests: none returns a value, and each reports through the HttpCallBack
 * passed in, whose onSucceed gets a User, Session or String as ModelIpl chooses.
 */
package cn.jallaza.datacenter.http;

public interface Model {
    /**
     * 登录的网络请求
     */
    void login(String name,String code,HttpCallBack httpCallBack);

    void logout(String sessionId,HttpCallBack httpCallBack);
    /**
     * 获取验证码
     */
    void getVerification(String phone, HttpCallBack httpCallBack);

    /**
     * 获取一个常用城市列表
     */
    void getOpenCitysByLetter(HttpCallBack httpCallBack);

    /**
     * 检查登录状态
     */
    void checkSession(String id,HttpCallBack httpCallBack);
}
