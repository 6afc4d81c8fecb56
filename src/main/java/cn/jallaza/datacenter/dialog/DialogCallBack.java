/*
 * Receives CancleDialog's two button clicks: left calls onExit, right calls onOk.
 */
package cn.jallaza.datacenter.dialog;

public interface DialogCallBack {
    void onExit();

    void onOk();
}
