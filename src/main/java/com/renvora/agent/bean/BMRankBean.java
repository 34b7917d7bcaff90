package com.renvora.agent.bean;

import java.io.Serializable;

/**
 * One agent on a ranking list: name, company, the count ranked by (tjcount, as received) and the
 * photo's address.
 */
public class BMRankBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String companyname;
	private String tjcount;
	private String uphoto;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTjcount() {
		return tjcount;
	}

	public void setTjcount(String tjcount) {
		this.tjcount = tjcount;
	}

	public String getUphoto() {
		return uphoto;
	}

	public void setUphoto(String uphoto) {
		this.uphoto = uphoto;
	}
}
