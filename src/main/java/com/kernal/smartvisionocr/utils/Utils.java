/*
 * Returns the path of the Android external storage root directory.
 */
package com.kernal.smartvisionocr.utils;

import android.os.Environment;

public class Utils {
	/**获取外部存储路径*/
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
