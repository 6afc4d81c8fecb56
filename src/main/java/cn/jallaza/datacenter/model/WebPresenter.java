/*
 * Click handlers the web-view and city presenters share, each receiving the clicked View.
 */
package cn.jallaza.datacenter.model;

import android.view.View;

import cn.jallaza.datacenter.base.Presenter;

public interface WebPresenter extends Presenter {
    void close(View view);
    void back(View view);
    void loginOut(View view);
    void titleClick(View view);
}
