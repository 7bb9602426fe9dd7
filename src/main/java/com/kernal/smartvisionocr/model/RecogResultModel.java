/*
 * Holds a result string, empty by default, and a type, "0" by default.
 */
package com.kernal.smartvisionocr.model;

public class RecogResultModel {
    
    public String resultValue = "";

    public String type = "0";
}
