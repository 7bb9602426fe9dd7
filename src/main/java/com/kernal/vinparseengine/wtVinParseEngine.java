/*
 * Declares the native VIN parse engine, whose library the static block loads on first use of the
 * class.
 */
package com.kernal.vinparseengine;

public class wtVinParseEngine {

	static {
		System.loadLibrary("VinParseEngine");
	}//加载so库
	
	public native int InitOcrEngine();//OCR初始化
	public native int UninitOcrEngine();//OCR反初始化
	public native String GetVersionNumber();//获取版本号
	public native String GetRVinParseResults(String vinCode,int[] resultCode);//VIN解析

}
