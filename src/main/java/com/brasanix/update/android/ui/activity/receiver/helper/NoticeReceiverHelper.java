package com.brasanix.update.android.ui.activity.receiver.helper;

import android.content.Context;
import android.content.IntentFilter;

import com.brasanix.update.android.ui.activity.receiver.UpdateNoticeReceiver;

public class NoticeReceiverHelper {

	private static NoticeReceiverHelper NoticeReceiverHelper;
	
	private UpdateNoticeReceiver updateRecevier = null;
	private Context context;
	
	public NoticeReceiverHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Lazily creates one shared instance. Later calls return it unchanged and ignore their context
	 * argument, so the first caller's context is kept.
	 */
	public static NoticeReceiverHelper getInstance(Context context) {
		
		if (NoticeReceiverHelper == null) {
			NoticeReceiverHelper = new NoticeReceiverHelper(context);
		}
		
		return NoticeReceiverHelper;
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
	 * If unregistering throws, the exception is dropped and the field keeps its receiver.
	 */
	private void unReigsterNotificationReceiver() {
		
		if (updateRecevier != null) {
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
