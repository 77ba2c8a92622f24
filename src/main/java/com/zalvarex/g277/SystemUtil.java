/*
 * Reports the device's model name and its Android release string from Build.
 */
package com.zalvarex.g277;

import android.os.Build;

public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
