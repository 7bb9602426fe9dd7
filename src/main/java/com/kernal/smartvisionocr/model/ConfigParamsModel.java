/*
 * Holds sizes, a position, colours and a name label in public fields; ocrId starts empty, the
 * others null or zero.
 */
package com.kernal.smartvisionocr.model;

public class ConfigParamsModel {
	
	public float width;
	public float height;
	public String type;
	public String color;
	public float leftPointX;
	public float leftPointY;
	public String ocrId = "";
	public String name;// 名称
	public float namePositionX;
	public float namePositionY;
	public String nameTextSize;
	public String nameTextColor;
	
}
