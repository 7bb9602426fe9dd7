/*
 * Declares the Java side of a native OCR library, and every method here is implemented in native
 * code. The static block loads that library when the class is first initialised, so a missing
 * library fails with UnsatisfiedLinkError at class load rather than at a later call.
 */
package com.kernal.smartvision;

public class smartvisionAPI {

	static {
		System.loadLibrary("AndroidSmartVisionOcr");
	}

	public native int svInitOcrEngine(String jPathKey, String jUserPwd);

	public native int svUninitOcrEngine();
	
	public native int svSetROI(int[] jRegionPoints,int WidthRatio, int HeightRatio);

	public native String  svGetVesionNumber();

	public native int svLoadStreamNV21(byte[] ImageStreamNV21,int Width, int Height);

	/**
	 * This overload takes an extra rotate argument, and it is the only image-stream form that
	 * RecogOpera calls.
	 */
	public native int svLoadStreamNV21(byte[] ImageStreamNV21,int Width, int Height,int rotate);
	
	public native int svLoadImageFile(String jstrImagePath, int rotate);
	
	public native int svLoadImageFile(String jstrImagePath);

	public native int svAddTemplateFile(String jstrTemplateFileName);

	public native int svSetCurrentTemplate(String jstrTemplateID);

	public native int svRemoveTemplate(String jstrTemplateID);

	public native int svRemoveAllTemplates();

	public native int svRecognize();

	public native String svGetResults(int[] result);

	public native int svSaveImage(String jstrSaveImageFileName);
	
	public native int svSaveImageResLine(String jstrSaveImageFileName);
	
	public native int svGetResLinePos(int[] LeftUpPoint, int[] RightDownPoint);
	
}
