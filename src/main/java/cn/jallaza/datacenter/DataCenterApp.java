/*
 * Application class that hands startup to the Tinker loader, which finds the application-like
 * class by the string given here.
 */
package cn.jallaza.datacenter;

import com.tencent.tinker.loader.app.TinkerApplication;

public class DataCenterApp extends TinkerApplication {

  /**
   * The class is named only in this string, so renaming it means changing the string too.
   */
  public DataCenterApp() {
    // 7: dex, library and resource patching enabled
    super(7, "cn.jallaza.datacenter.SampleApplicationLike",
        "com.tencent.tinker.loader.TinkerLoader", false);
  }

}
