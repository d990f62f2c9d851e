/*
 * Wraps Android Log calls behind the LOG switch, tagging each message with the runtime class name
 * of the object passed.
 */
package com.cn.garreren.utils;

import android.util.Log;

public class Logs {
	private static  boolean LOG = true;
	
	public static void d(Object clas,String msg) {
		if(LOG) {
			String tag = clas.getClass().getSimpleName();
			Log.d(tag, msg);
		}
	}
	public static void e(Object clas,String msg){
		if(LOG){
			String tag = "--------->" + clas.getClass().getSimpleName();
			Log.e(tag, msg);
		}
	}



}
