/*
 * Interface field, implicitly static and final, so every implementer shares one ModelIpl created
 * when the interface initializes.
 */
package cn.jallaza.datacenter.base;

import cn.jallaza.datacenter.http.Model;
import cn.jallaza.datacenter.http.ModelIpl;

public interface Presenter {
    Model mModel = new ModelIpl();
}
