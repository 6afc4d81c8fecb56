package cn.jallaza.datacenter.DTO;

/**
 * Every answer of the router service: code "0" for success, otherwise the server's message.
 */
public class DataWraper {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
