/*
 * Opens the goods list screen under its own class, inheriting GoodListActivity unchanged.
 */
package com.renvora.agent.ui;

import com.renvora.agent.ui.exchange.GoodListActivity;

public class MineExchangeAbleActivity extends GoodListActivity {


}
