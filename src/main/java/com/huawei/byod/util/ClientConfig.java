/*
 * Holds shared static settings: preference file names and keys, a data-directory prefix, and the
 * external-storage log directory where the logger creates its folder and writes one file per day.
 */
package com.huawei.byod.util;

import android.os.Environment;

public class ClientConfig
{
	
	public static String FOLDPACKAGE = "";
	public static String PACKAGEPREFIX = "/data/data/";	
	public static String timeDae = "";
	   
	public static String MDMSHAREPREFERENCESUSERNAME = "MDMSDK";

	public static String SSOLOGINDATE = "SSOLOGINDATE";

	public static String SSOLOGINISONE = "SSOLOGINISONE";
	
	//log路径
	public static String FILELOGPATH = Environment.getExternalStorageDirectory() + "/mdmsdk/log/";
	
	public static boolean isUseDefaultLogParam = true;
	
	public static final String SYSTEM_PREFERENCE = "system_preference";

	public static final String KEY_IS_SET_SSO = "bIsSetSSO";

}
