/*
 * Bean with accessors for a checked flag, a title, a name and an integer id; title and name start
 * empty.
 */
package com.kernal.smartvisionocr.model;

public class DocTypeAndName {
	
	
	private boolean isChecked = false;
	private String title = "";
	private int nMainId;
	private String name = "";
	
	
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
  
	public int getnMainId() {
		return nMainId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setnMainId(int nMainId) {
		this.nMainId = nMainId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
