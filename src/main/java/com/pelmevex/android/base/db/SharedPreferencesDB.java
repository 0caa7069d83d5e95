/*
 * Stores app-wide settings and cached JSON strings (config, about, weather), music player state
 * and a forum id in one preferences file. The file is opened through a package context for the
 * app's own package, created with CONTEXT_IGNORE_SECURITY. getInstance lazily builds one shared
 * instance, while newInstance always builds a new one and replaces it. If the package context
 * cannot be created, prefs stays null and every later accessor throws. getForumId reads manifest
 * meta-data as a fallback and stores the result for later calls.
 */
package com.pelmevex.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelmevex.android.base.db.constant.SharedPreferencesDBConstant;

public class SharedPreferencesDB implements SharedPreferencesDBConstant {
    
    private SharedPreferences prefs = null;
    
    private static SharedPreferencesDB sharedPreferencesDB = null;
    
    private Context context;
    
    @SuppressWarnings("deprecation")
    protected SharedPreferencesDB(Context cxt) {
        this.context = cxt;
        try {
            Context c = cxt.createPackageContext(cxt.getPackageName(),Context.CONTEXT_IGNORE_SECURITY);
            prefs = c.getSharedPreferences(PREFS_FILE,Context.MODE_PRIVATE);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the stack trace is printed here, so construction still succeeds with prefs left
            // null.
            e.printStackTrace();
        }
    }
    
    public static SharedPreferencesDB getInstance(Context context) {
        if(sharedPreferencesDB == null) {
            sharedPreferencesDB = new SharedPreferencesDB(context);
        }
        return sharedPreferencesDB;
    }
    
    public static SharedPreferencesDB newInstance(Context context) {
        // Overwrites the shared instance, so later getInstance calls return this one.
        sharedPreferencesDB = new SharedPreferencesDB(context);
        return sharedPreferencesDB;
    }
    
    public int getForumId(){
        int forumId = prefs.getInt(FORUM_ID, 0);
        // Zero is treated as unset, so the value is read from the application's meta-data under
        // the same key name.
        if(forumId == 0){
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // If the meta-data has no such key, getInt yields 0 and 0 is stored, so the next
                // call reads the meta-data again.
                forumId = ai.metaData.getInt(FORUM_ID);
                prefs.edit().putInt(FORUM_ID, forumId).commit();
            } catch (PackageManager.NameNotFoundException e) {
                forumId = 0;
            }
        }
        return forumId;
    }
    
    public void setConfigJson(String jsonStr){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CONFIG_JSON, jsonStr);
        editor.commit();
    }
    
    public String getConfigJson(){
        // Returns null when no config has been saved, whereas getAboutJson returns an empty
        // string.
        return prefs.getString(CONFIG_JSON, null);
    }
    
    public void setMusicPlayerModel(String key,int model){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, model);
        editor.commit();
    }
    
    public int getMusicPlayerModel(String key){
        // Each key holds its own model value and defaults to 1 when it has never been set.
        return prefs.getInt(key, 1);
    }
    
    public void setMusicPlayState(int musicState){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MUSIC_STATE, musicState);
        editor.commit();
    }
    
    public int getMusicPlayState(){
        // Defaults to 0 when no play state has been stored.
        return prefs.getInt(MUSIC_STATE,0);
    }
    
    
    //about
    public void setAboutJson(String jsonStr){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ABOUT_JSON, jsonStr);
        editor.commit();
    }
    
    public String getAboutJson(){
        return prefs.getString(ABOUT_JSON, "");
    }
    
    public void setWeatherJson(String jsonStr){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(WEATHER_JSON, jsonStr);
        editor.commit();
    }
    
    
    public String getWeatherJson(){
        // Returns null when no weather JSON has been cached.
        return prefs.getString(WEATHER_JSON, null);
    }
}
