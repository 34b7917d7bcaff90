package com.renvora.agent.bean;

import com.renvora.agent.model.ExchangeHistoryModel;

/**
 * One order in the older exchange history (fragment.ExchangeHistoryFragment). That list is drawn by
 * the shared adapter.ExchangeHistoryListAdapter, which reads the program's order model and hands
 * the row's model back on the confirm button, so an order here is that model: same fields, same
 * server keys.
 */
public class GoodHistoryModel extends ExchangeHistoryModel {

	private static final long serialVersionUID = 1L;
}
