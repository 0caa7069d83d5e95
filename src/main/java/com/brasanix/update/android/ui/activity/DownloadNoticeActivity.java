/*
 * Handles a tap on an update notification: it reads the cached UpdateModel and the notification id
 * from the Intent extras and dismisses that notification. It then either opens UpdateActivity with
 * the model or starts the download service at once. In both cases it finishes immediately, so it
 * shows no screen of its own.
 */
package com.brasanix.update.android.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.brasanix.update.android.model.UpdateModel;
import com.brasanix.update.android.os.service.helper.UpdateOSServiceHelper;

public class DownloadNoticeActivity extends Activity{
	
	private UpdateModel updateModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		updateModel = (UpdateModel) intent.getSerializableExtra("returnUpdateModel");//获取新消息中缓存的model
		// The sender must store an Integer under "id", because a missing extra fails when it is
		// unboxed to int.
		int id = (Integer)intent.getSerializableExtra("id");//获取新消息通知的id
		NotificationManager nm = (NotificationManager)getSystemService(Activity.NOTIFICATION_SERVICE);
	    nm.cancel(id);//取消通知
	    
	    // Only a value of 1 shows the details screen; any other value starts the download
	    // directly.
	    if (updateModel.getShowDetail() == 1/*展示详情*/){
	    	Intent i = new Intent(this, UpdateActivity.class);
			// UpdateActivity reads the model back under this exact key.
			i.putExtra("UpdateModel", updateModel);
			startActivity(i);
	    	finish();
		} else /*自动下载*/ {
			UpdateOSServiceHelper.startDownloadService(this, updateModel);
			finish();
		}
	}
}
