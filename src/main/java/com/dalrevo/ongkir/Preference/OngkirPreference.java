/*
 * Wraps the app's default SharedPreferences to store an ads-disabled flag, a first-run flag and an
 * origin string. The constructor creates one Editor, and every setter reuses it. Each setter calls
 * commit, so the write is saved synchronously before it returns. Getters read directly from the
 * preferences.
 */
package com.dalrevo.ongkir.Preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class OngkirPreference {
    private static final String KEY_DISABLE_ADS = "disable_ads";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_ORIGIN = "origin_key";
    private static final String TAG = "ongkir_preference";
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public OngkirPreference( Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = this.preferences.edit();
    }

    public boolean getDisableAds() {
        boolean disable = this.preferences.getBoolean(KEY_DISABLE_ADS, false);
        Log.i(TAG, "getDisableAds: " + disable);
        return disable;
    }

    public void setDisableAds(boolean isDisableAds) {
        this.editor.putBoolean(KEY_DISABLE_ADS, isDisableAds);
        this.editor.commit();
    }

    public boolean isFirstRun() {
        // Defaults to true, so a fresh install reports a first run until setFirstRun(false) has
        // been stored.
        boolean firstRun = this.preferences.getBoolean(KEY_FIRST_RUN, true);
        Log.i(TAG, "FirstRun: "+firstRun );
        return firstRun;
    }

    public void setFirstRun(boolean isFirstRun) {
        this.editor.putBoolean(KEY_FIRST_RUN, isFirstRun);
        this.editor.commit();
    }

    public String getOrigin(){
        // Returns null while no origin has been saved.
        return this.preferences.getString(KEY_ORIGIN,null);
    }

    public void setOrigin(String fullInfoLocation){
        this.editor.putString(KEY_ORIGIN,fullInfoLocation);
        this.editor.commit();
    }
}
