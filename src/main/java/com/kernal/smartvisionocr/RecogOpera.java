/*
 * Wraps smartvisionAPI for app code through a shared instance that holds one native interface
 * object. initOCR and AddTemplateFile build their paths from the SD path plus the package name,
 * and the other methods forward their arguments straight to the native calls. Most wrappers drop
 * the native return code; only initOCR, Recognize and GetResults pass a result back.
 */
package com.kernal.smartvisionocr;

import android.content.Context;

import com.kernal.smartvision.smartvisionAPI;
import com.kernal.smartvisionocr.utils.Utils;

public class RecogOpera {
	/**单例*/
	private static RecogOpera single = null;	
	/**上下文*/
	private Context context = null;
	/**识别引擎接口类*/
	private smartvisionAPI api = null;
	/**
	 * 获取单例
	 */
	public static RecogOpera getInstance(Context context) {
		// The check is not synchronized, and the first Context passed is kept: later calls ignore
		// their argument. The constructor is public, so other instances can still be made
		// directly.
		if (single == null) {
			single = new RecogOpera(context);
		}
		return single;
	}
	/**构造方法*/
	public RecogOpera(Context context) { 
		this.context = context;
		this.api = new smartvisionAPI();
	}
	/** OCR初始化*/
	public int initOCR(){
		/**引擎文件夹路径*/
		String pntWTPENPDAPath = Utils.getSDPath() + "/AndroidWT/smartVisition/" + context.getPackageName() +"/";
		// The folder path ends with a slash, and the native return code is printed and then
		// returned unchanged.
		int response = api.svInitOcrEngine(pntWTPENPDAPath, "");
		System.out.println("初始化返回值:"+response);
		return response;
	}
	
	//OCR反初始化
	public void unInitOCR(){
		api.svUninitOcrEngine();
	}
	//设置识别区域
	public void SetROI(int[] regionPos,int WidthRatio, int HeightRatio){
		api.svSetROI(regionPos,WidthRatio, HeightRatio);
	}
	
	//加载图片
	public void LoadStreamNV21(byte[] ImageStreamNV21,  int Width,  int Height,  int rotate){
		// Only the overload with a rotation is exposed for streams, so callers always supply one.
		api.svLoadStreamNV21(ImageStreamNV21, Width, Height,rotate);
	}
	
	//加载图片文件
	public void LoadImageFile(String jstrImagePath, int rotate){
		api.svLoadImageFile(jstrImagePath, rotate);
	}
	
	//加载图片文件
	public void LoadImageFile(String jstrImagePath){
		api.svLoadImageFile(jstrImagePath);
	}
	
	//添加模板文件
	public void AddTemplateFile(){
		/**模板文件路径*/
		String TemplatePath = Utils.getSDPath() + "/AndroidWT/smartVisition/" + context.getPackageName() +"/SZHY.xml";
		// The template file lives in the same folder that initOCR hands to the engine.
		api.svAddTemplateFile(TemplatePath);
	}
	
	//指定当前模板
	public void SetCurrentTemplate(String jstrTemplateID){
		api.svSetCurrentTemplate(jstrTemplateID);
	}
	
	//移除模板
	public void RemoveTemplate(String jstrTemplateID){
		api.svRemoveTemplate(jstrTemplateID);
	}
	
	public void svSaveImage(String jstrSaveImageFileName){
		api.svSaveImage(jstrSaveImageFileName);
	}
	
	//移除所有模板
	public void RemoveAllTemplates(){
		api.svRemoveAllTemplates();
	}
	
	//识别方法
	public int Recognize(){
		return api.svRecognize();
	}
	
	
	//获取识别结果
	public String GetResults(int[] nCharCount){
		// trim() strips leading and trailing whitespace from the native string, and a null return
		// would throw NullPointerException here.
		return api.svGetResults(nCharCount).trim();
	}
	
	public void svGetResLinePos(int[] LeftUpPoint, int[] RightDownPoint){
		api.svGetResLinePos(LeftUpPoint, RightDownPoint);
	}
	
	public void svSaveImageResLine(String jstrSaveImageFileName){
		api.svSaveImageResLine(jstrSaveImageFileName);
	}
	
	
}
