/*
 * Keeps app flags and an open counter in the default SharedPreferences through one shared
 * instance. The first getInstance call creates it, and later calls return that same instance and
 * ignore their context. Each setter writes with commit, which blocks until the value is stored.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
* Shared preferences
* */
public class Settings {

    private String PRE_APP_OPEN_COUNTER = "app_open_counter";
    private String PRE_IS_PERMISSION_GRANTED = "is_permission_granted";
    private String PRE_No_THANKS = "is_false";
    private SharedPreferences pref;
    private static Settings store;

    private Settings(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Settings getInstance(Context context) {
        if (store == null) {
            store = new Settings(context);
        }

        return store;
    }

    public boolean getIsPermissionGranted() {
        // An unset flag reads as false.
        return pref.getBoolean(PRE_IS_PERMISSION_GRANTED, false);
    }

    public void setIsPermissionGranted(boolean val) {
        pref.edit().putBoolean(PRE_IS_PERMISSION_GRANTED, val).commit();
    }

    public void setNoThanks(boolean val) {
        pref.edit().putBoolean(PRE_No_THANKS, val).commit();
    }

    public boolean getNoThanks() {
        return pref.getBoolean(PRE_No_THANKS, false);
    }

    public void setAppOpenCounter(int val) {
        pref.edit().putInt(PRE_APP_OPEN_COUNTER, val).commit();
    }

    public int getAppOpenCounter() {
        // A counter that was never written reads as 1, not 0.
        return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
    }

}
