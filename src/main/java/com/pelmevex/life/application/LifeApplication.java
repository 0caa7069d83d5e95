/*
 * Application subclass that installs the crash handler at startup and keeps a list of activities
 * that register themselves, so the app can close all of them in one step and then shut down.
 */
package com.pelmevex.life.application;

import android.app.Activity;
import android.app.Application;

import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class LifeApplication extends Application {
	
	/**
	 * Stays null until onCreate runs, so addAcitvity, remove and finishAllActivity depend on
	 * onCreate having run first.
	 */
	private List<Activity> listActivities;
    
	
    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is set up before anything else in the app can fail.
        CrashHandler crashHandler = CrashHandler.getInstance();  
       crashHandler.init(getApplicationContext()) ;
       listActivities = new ArrayList<Activity>();
        
    }
    
    public List<Activity> getList() {
    	return listActivities;
    }
    
    public void addAcitvity(Activity activity) {
    	listActivities.add(activity);
    }
    
    public void remove(Activity activity) {
    	listActivities.remove(activity);
    }
    
    /**
     * Finishes each registered activity, resets the cache database, and kills the process whose
     * name is the music prefix followed by the package name. It kills its own process last,
     * because nothing after that call runs.
     */
    public void finishAllActivity() {
    	for (Activity activity : listActivities) {
			activity.finish();
		}
    	
    	CacheDB.getInstance(getApplicationContext()).resetCache();
    	
    	int pid = AppUtil.getPid(getApplicationContext(), AutogenFinalConstant.MUSIC_PROCESS_NAME + AppUtil.getPackageName(getApplicationContext()));
    	android.os.Process.killProcess(pid);
        
        int myPid = android.os.Process.myPid();
        android.os.Process.killProcess(myPid);
    }


}
