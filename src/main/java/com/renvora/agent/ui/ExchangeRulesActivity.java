package com.renvora.agent.ui;

/**
 * 兑换规则: the points mall's exchange rules, opened from a good's detail. It is the web view screen
 * on the mall's rules page (the page the program's GoodRuleActivity shows); the page's title
 * becomes the screen's title.
 */
public class ExchangeRulesActivity extends WebViewActivity {

	static final String RULES_URL = "http://app.rules.example:8522/Mall/Rule";

	@Override
	protected void getUrl() {
		loadUrl = RULES_URL;
	}
}
