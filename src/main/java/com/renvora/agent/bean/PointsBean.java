package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * One record of the agent's points: when (date and time as received), how many points, and where
 * they came from or went (type, shown as the source).
 */
public class PointsBean extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String date;
	private String time;
	private String point;
	private String type;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
