/*
 * Holds a list of strings; getActiveinfo joins them into one text.
 */
package com.renvora.agent.bean;

import java.util.List;

public class HouseActiveInfoBean {
	private List<String> activeinfos;
	public List<String> getActiveinfos() {
		return activeinfos;
	}
	public void setActiveinfos(List<String> activeinfos) {
		this.activeinfos = activeinfos;
	}
	/**
	 * Appends each item followed by "\n", so ["a","b"] gives "a\nb\n" and an empty list gives "";
	 * the list must be set first, since a null list throws NullPointerException at size().
	 */
	public String getActiveinfo(){
		StringBuffer sb=new StringBuffer("");
		if(activeinfos.size()>0){
				for (String item : activeinfos) {
					sb.append(item+"\n");
				}
		}
		return sb.toString();
	}
}
