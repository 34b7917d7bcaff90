package com.renvora.agent.bean;

import com.renvora.agent.model.BounsDetailModel;

/**
 * The older screens' name for a bonus's detail; the same fields as the program's model.
 */
public class BonusDetailModel extends BounsDetailModel {

	private static final long serialVersionUID = 1L;
}
