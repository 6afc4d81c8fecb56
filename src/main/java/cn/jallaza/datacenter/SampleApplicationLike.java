package cn.jallaza.datacenter;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cn.jallaza.datacenter.base.Constant;
import cn.jallaza.datacenter.util.Sputil;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * The real application code, which DataCenterApp (Tinker) creates and runs.
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A debuggable build talks to the test server and pages, a release build to the live ones.
        Constant.init((getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Sputil.init(getApplication());
    }
}
