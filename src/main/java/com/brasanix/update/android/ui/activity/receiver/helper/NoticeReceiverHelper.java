package com.brasanix.update.android.ui.activity.receiver.helper;

import android.content.Context;
import android.content.IntentFilter;

import com.brasanix.update.android.ui.activity.receiver.UpdateNoticeReceiver;

public class NoticeReceiverHelper {

	private static NoticeReceiverHelper instance;
	
	private UpdateNoticeReceiver updateRecevier = null;
	private Context context;
	/** How many visible screens asked for the receiver; screens overlap when one opens another. */
	private int registered = 0;
	
	public NoticeReceiverHelper(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Lazily creates one shared instance per application. Later calls return it unchanged; the
	 * application's context is kept, so no screen's end drops the receiver.
	 */
	public static NoticeReceiverHelper getInstance(Context context) {
		
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new NoticeReceiverHelper(context);
		}
		
		return instance;
	}
	
	public void registerReceiver() {
		registerNotificationReceiver();
	}
	
	public void unRegisterReceiver() {
		unReigsterNotificationReceiver();
	}
	
	public void checkReceiver() {
		
		checkNotificationReceiver();
		checkUpdateReceiver();
		
	}
	
	private void registerNotificationReceiver() {
		
		// The next screen starts before the last one stops: it is registered once for both.
		if (registered++ > 0) {
			return;
		}
		if (updateRecevier == null) {
			updateRecevier = new UpdateNoticeReceiver(context);
        }
		
		// The action is scoped by package name, so senders must build the same package-prefixed
		// action string for this receiver to get it.
		IntentFilter filter = new IntentFilter();  
		filter.addAction(context.getPackageName() +".forum.service.update.notify"); 
		context.registerReceiver(updateRecevier, filter);
		
	}
	
	/**
	 * Unregisters once the last screen that asked for it stops. If unregistering throws, the
	 * exception is dropped and the field keeps its receiver.
	 */
	private void unReigsterNotificationReceiver() {
		
		if (updateRecevier != null && --registered == 0) {
			try {
				context.unregisterReceiver(updateRecevier);
				updateRecevier = null;
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Registers only while no receiver is held, so repeated checks don't add a second registration
	 * for this action.
	 */
	private void checkNotificationReceiver() {
		
		if (updateRecevier == null) {
			if (updateRecevier == null) {
				updateRecevier = new UpdateNoticeReceiver(context);
            }

			IntentFilter filter = new IntentFilter();  
			filter.addAction(context.getPackageName() +".forum.service.update.notify");  
			context.registerReceiver(updateRecevier, filter);
			
        }
		
	}
	
	private void checkUpdateReceiver() {
		
		IntentFilter filter = new IntentFilter();  
		filter.addAction(context.getPackageName() +"update_notification"); 
		context.registerReceiver(updateRecevier, filter);
		
	}
	
}
