package cn.jallaza.datacenter.DTO;

/**
 * The data of a successful login.
 */
public class User {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
