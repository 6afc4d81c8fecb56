/*
 * Logging entry points whose bodies are empty, so calls to them have no effect.
 */
package cn.jallaza.datacenter.base;

import java.util.HashMap;

public class L {
    public static void e(String msg, HashMap<String,String> map) {
    }

    public static void e(String info) {
    }
}
