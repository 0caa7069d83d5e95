/*
 * String constants: a relative path to a JSON config file, and key names for a format id, a
 * local-app flag and five module entries.
 */
package com.pelmevex.android.constant;

public interface AutogenConfigConstant {
	
	String CONFIG_PATH = "config/config.json";
	
	String CONFIG_FORMAT = "formatId";
	
	/******************************************************************************************
	 * CONFIG TAG
	 ****************************************************************************************/
	String IS_LOCAL_APP = "isLocalApp";
	/******************************************************************************************/

	String MODULE0 = "m0";
	/**
	 * The module keys follow one pattern, "m" plus an index from 0 to 4.
	 */
	String MODULE1 = "m1";
	String MODULE2 = "m2";
	String MODULE3 = "m3";
	String MODULE4 = "m4";
}
