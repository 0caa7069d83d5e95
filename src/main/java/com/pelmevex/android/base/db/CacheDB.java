/*
 * Keeps per-list paging state in a private preferences file: whether a list should be requested,
 * the page index reached, and the selected item position. Each key is built as type + marker +
 * boardId, so one file holds state for many lists. The first call to getInstance creates the
 * single shared instance, and that instance keeps the first context it was given. Writes commit
 * synchronously, and resetCache wipes every list's state at once.
 */
package com.pelmevex.android.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.android.base.db.constant.CacheDBConstant;

public class CacheDB implements CacheDBConstant {
	
	private static CacheDB cacheDB = null;
	
	private Context context;
	
	private SharedPreferences prefs = null;
	
	@SuppressWarnings("deprecation")
	protected CacheDB(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
	}
	
	 /**
     * get singleton instance of this class.
     * @param context
     * @return
     */
	public static CacheDB getInstance(Context context) {
		if(cacheDB == null) {
			cacheDB = new CacheDB(context);
		}
		return cacheDB;
	}
	
	public void setListLocal(String type,long boardId, boolean req){
		SharedPreferences.Editor editor = prefs.edit();
		// For example, type "info" and boardId 5 give the key "info_req_5".
		editor.putBoolean(type + LIST_REQ_KEY + boardId, req);
		editor.commit();
	}
	
	public void setListPage(String type,long boardId, int pageIndex){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(type + LIST_PAGE_KEY + boardId, pageIndex);
		editor.commit();
	}
	
	public void setListItem(String type,long boardId, int position){
	    SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(type + LIST_ITEM_KEY + boardId, position);
        editor.commit();
	}
	
	public boolean getInfoListReq(String type,long boardId){
		// Defaults to true, so a list with no stored flag is treated as needing a request.
		return prefs.getBoolean(type + LIST_REQ_KEY + boardId, true);
	}
	
	public int getInfoListPage(String type,long boardId){
		// -1 means no page has been stored for this list.
		return prefs.getInt(type + LIST_PAGE_KEY + boardId, -1);
	}
	
	public int getInfoListSelect(String type,long boardId){
	    return prefs.getInt(type + LIST_ITEM_KEY + boardId, -1);
	}
	
	public void resetCache(){
		SharedPreferences.Editor editor = prefs.edit();
		// Clears every key in the file, for all types and boards, not just one list.
		editor.clear();
		editor.commit();
	}
	
}
