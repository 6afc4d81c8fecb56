/*
 * Static access to one private SharedPreferences file holding the session id and a timestamp; init
 * must run once before any other method, since they use sp without a null check. The id is cached
 * in memory after the first read.
 */
package cn.jallaza.datacenter.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Sputil {
    private static final String APPCONFIG_SP_NAME = "CenterData";
    private static final String SP_ID = "SP_ID";
    private static final String SP_TIME = "SP_TIME";
    private static String id;
    private static SharedPreferences sp;

    public static void init(Application context) {
        if (sp == null) {
            sp = context.getSharedPreferences(APPCONFIG_SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getId() {
        if (id != null) {
            return id;
        } else {
            // With nothing stored this yields an empty string, which is cached as well.
            id = sp.getString(SP_ID, "");
            return id;
        }
    }

    public static void setId(String session) {
        id = session;
        sp.edit().putString(SP_ID, session).apply();
    }

    public static void setTime(long time) {
        sp.edit().putLong(SP_TIME, time).apply();

    }

    public static long getTime() {
        return sp.getLong(SP_TIME, 0);
    }


}
