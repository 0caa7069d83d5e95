/*
 * File name and key names for the values stored by SharedPreferencesDB.
 */
package com.pelmevex.android.base.db.constant;

public interface SharedPreferencesDBConstant {
    
    // file name
    String PREFS_FILE = "mc_info.prefs";
    
    /**
     * Also used as the manifest meta-data key that getForumId reads when no stored value exists.
     */
    String FORUM_ID = "mc_forum_id";
    
    // config
    String CONFIG_JSON = "config_json";
    
    String MUSIC_STATE = "music_state";
    
    String ABOUT_JSON = "about_json";
    
    String WEATHER_JSON = "weather_json";

}
