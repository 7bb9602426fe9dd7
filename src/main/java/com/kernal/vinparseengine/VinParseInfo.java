/*
 * Turns a VIN code into a list of single-entry maps, one for each label in VinParseName and in
 * that order. getVinParseInfo starts a native engine, asks it for a parse, shuts it down and
 * strips line breaks. On a non-zero status every label maps to an empty string; otherwise
 * InfonSplit cuts the text into name and value arrays, and VinPaseNameMatch looks each label up in
 * them. Those arrays are instance fields, so InfonSplit must run first.
 */
package com.kernal.vinparseengine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VinParseInfo {
	private wtVinParseEngine wtVPE;
	private List<HashMap<String, String>> results;
	private String RecogResult;
	private String[] VinParseResult;
	private String[] RecogName;
	private String[] VinInfo;
	private String[] VinParseName = {"产地","品牌","车系","车型","年款","排量","座位数","车门数","生产年份","厂家名称","车辆级别","车辆类型","上市年份","上市月份"
			,"停产年份","车型代码","排放标准","燃油类型","车身形式","燃油标号","销售名称","指导价格","驱动方式","变速箱类型","变速箱描述","发动机缸数","发动机型号","发动机最大功率"};
	
	public List<HashMap<String, String>> getVinParseInfo(String VinCode) {
		int[] resultCode = new int[1];
		wtVPE = new wtVinParseEngine();
		wtVPE.InitOcrEngine();
		wtVPE.GetVersionNumber();
		RecogResult = wtVPE.GetRVinParseResults(VinCode, resultCode);
		wtVPE.UninitOcrEngine();
		RecogResult = RecogResult.replaceAll("\r|\n", "");
		// Status is read from resultCode[0] after the native call was given the array, and any
		// non-zero value gives the all-empty list.
		if(resultCode[0]!=0){
			results = new ArrayList<HashMap<String,String>>();
			for(int i=0;i<VinParseName.length;i++){
				HashMap<String, String> result = new HashMap<String, String>();
				result.put(VinParseName[i], "");
				results.add(result);
			}
		}else{
			InfonSplit();
			VinPaseNameMatch();
		}
		return results;
	}
	
	public void VinPaseNameMatch(){
		results = new ArrayList<HashMap<String,String>>();	
		for(int i=0;i<VinParseName.length;i++){
			HashMap<String, String> result = new HashMap<String, String>();
			String VinName = VinParseName[i];
			for(int j=0;j<RecogName.length;j++){		
				// If a label appears twice in the text, the later value overwrites the earlier
				// one.
				if(VinName.equals(RecogName[j])){
					result.put(RecogName[j], VinInfo[j]);
				}
			}
			if((result.get(VinName)==null)||result.get(VinName).equals("")){
				result.put(VinName, "");
			}
			results.add(result);
		}
	}
	
	public void InfonSplit(){
		// Example: "产地:A,品牌:B" splits into two items, giving names 产地 and 品牌 with values A and B;
		// String.split also drops trailing empty pieces.
		VinParseResult = new String[RecogResult.split(",").length];
		for(int i=0;i<RecogResult.split(",").length;i++){
			VinParseResult[i] = RecogResult.split(",")[i];			
		}
		RecogName = new String[VinParseResult.length];
		VinInfo = new String[VinParseResult.length];
		for(int i=0;i<VinParseResult.length;i++){
			RecogName[i] = VinParseResult[i].split(":")[0];
			// An item with no value or no colon, such as an empty result, gets an empty value, and
			// for "a:b:c" only "b" is kept.
			VinInfo[i] = VinParseResult[i].split(":").length > 1 ? VinParseResult[i].split(":")[1] : "";
		}
	}
}
