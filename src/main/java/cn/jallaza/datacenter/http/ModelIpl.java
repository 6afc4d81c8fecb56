/*
 * Turns each Model call into a parameter map for the backend's single router path and hands it to
 * Test.enqueue, together with the class the response data is parsed into. Every map carries the
 * same version, format, locale and appKey entries, a method name that selects the service, and
 * then the call-specific fields. Each call builds its own HashMap, so requests share only the Test
 * instance.
 */
package cn.jallaza.datacenter.http;

import cn.jallaza.datacenter.DTO.Session;
import cn.jallaza.datacenter.DTO.User;
import cn.jallaza.datacenter.util.Sputil;

import java.util.HashMap;

public class ModelIpl implements Model {
    /**
     * One Test instance serves every method; Test holds no fields, so nothing carries over between
     * calls.
     */
    private final Test mTest = new Test();

    @Override
    public void login(String name, String code, HttpCallBack httpCallBack) {
        String method = "loginByCode";
        HashMap<String, String> map = new HashMap<>();
        String serviceUrl = "router";
        map.put("v", "1.0");
        map.put("messageFormat", "json");
        map.put("method", method);
        map.put("locale", "zh_CN");
        map.put("appKey", "00001");
        map.put("phone", name);
        map.put("code", code);
        // User.class makes onSucceed receive a User, so callers pass an HttpCallBack<User>; a
        // mismatch surfaces as an exception that Test turns into onDataFormatError.
        mTest.enqueue(serviceUrl, map, User.class, httpCallBack);
    }

    @Override
    public void logout(String sessionId, HttpCallBack httpCallBack) {
        String method = "logout";
        HashMap<String, String> map = new HashMap<>();
        String serviceUrl = "router";
        map.put("v", "1.0");
        map.put("messageFormat", "json");
        map.put("method", method);
        map.put("locale", "zh_CN");
        map.put("appKey", "00001");
        map.put("sessionId", sessionId);
        mTest.enqueue(serviceUrl, map, String.class, httpCallBack);
    }

    @Override
    public void getVerification(String phone, HttpCallBack httpCallBack) {
        String method = "getCode";
        HashMap<String, String> map = new HashMap<>();
        String serviceUrl = "router";
        map.put("v", "1.0");
        map.put("messageFormat", "json");
        map.put("method", method);
        map.put("locale", "zh_CN");
        map.put("appKey", "00001");
        map.put("phone", phone);
        mTest.enqueue(serviceUrl, map, String.class, httpCallBack);
    }

    @Override
    public void getOpenCitysByLetter(HttpCallBack httpCallBack) {
        String method = "getOpenCitysByLetter";
        HashMap<String, String> map = new HashMap<>();
        String serviceUrl = "router";
        map.put("v", "1.0");
        map.put("messageFormat", "json");
        map.put("method", method);
        map.put("locale", "zh_CN");
        map.put("appKey", "00001");
        // Unlike logout and checkSession, the session id is read from Sputil here rather than
        // passed in, so it is whatever Sputil currently holds.
        map.put("sessionId", Sputil.getId());
        mTest.enqueue(serviceUrl, map, String.class, httpCallBack);
    }

    @Override
    public void checkSession(String sessionId, HttpCallBack httpCallBack) {
        String method = "checkSession";
        HashMap<String, String> map = new HashMap<>();
        String serviceUrl = "router";
        map.put("v", "1.0");
        map.put("messageFormat", "json");
        map.put("method", method);
        map.put("locale", "zh_CN");
        map.put("appKey", "00001");
        map.put("sessionId", sessionId);
        // Session.class is the type LoadPresenter's onSucceed reads the status from.
        mTest.enqueue(serviceUrl, map, Session.class, httpCallBack);
    }
}
