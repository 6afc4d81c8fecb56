package cn.jallaza.datacenter.DTO;

/**
 * The data of a session check; status 0 is a live session.
 */
public class Session {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
