/*
 * Shows a commission list and its rule text, both passed in by the launching intent, with no
 * network access of its own.
 */
package com.renvora.agent.ui.activity.house;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.CommissionsAdapter;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CommissionsActivity extends BaseActivity {
    private List<BlockDetailModel.CommissionsEntity> commissionsEntities;
    private ListView lv_commissions;
    private TextView tv_rule_info;
    private CommissionsAdapter adapter;
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commissions);
    }

    @Override
    protected void onInitView() {
        lv_commissions = (ListView) findViewById(R.id.lv_commissions);
        tv_rule_info = (TextView) findViewById(R.id.tv_rule_info);
    }

    @Override
    protected void onInitData() {
                commissionsEntities = new ArrayList<>();
                // The "commissions" extra is expected to be a serialized List of
                // CommissionsEntity; the cast is unchecked at run time.
                commissionsEntities = (List<BlockDetailModel.CommissionsEntity>) getIntent()
                        .getSerializableExtra("commissions");
                //佣金列表适配器
                adapter = new CommissionsAdapter(CommissionsActivity.this, commissionsEntities);
                lv_commissions.setAdapter(adapter);
                // The rule text comes from a separate "ruleInfo" extra, so a caller must pass both
                // extras for the screen to be complete.
                tv_rule_info.setText(StringUtil.parseEmpty(getIntent().getStringExtra("ruleInfo")));
    }
}
