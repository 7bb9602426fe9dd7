/*
 * Holds a template's type and name, both empty, and an unselected flag.
 */
package com.kernal.smartvisionocr.model;

public class TempleModel {

    public String templateType = "";
    public String templateName = "";
    
    public boolean isSelected = false;// 是否已选中
}
