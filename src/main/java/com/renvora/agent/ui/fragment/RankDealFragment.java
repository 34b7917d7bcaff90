/*
 * Displays a ranking in three parts: the first three entries fill three fixed header slots, any
 * further entries go into a list view, and a separate row shows the current user's own standing.
 * onInitView binds the views. onInitData reads the "type" argument and starts a GetObjThread that
 * fetches the rank list for that type, the app's location and the user's id. When the thread ends
 * with a model, initViewData fills the slots and the list. The fragment must be created with an
 * arguments bundle, since onInitData reads it without a null check.
 */
package com.renvora.agent.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.MyRankListAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.RankDetailModel;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class RankDealFragment extends BaseFragment {

    /**
     * Holds only the entries from the fourth onward; the top three go to the fixed text views.
     */
    private ListView lv_rank;
    /**
     * Shown or hidden by initViewData depending on whether the user's own entry has a company
     * name.
     */
    private LinearLayout ll_myself;
    private TextView tv_name, tv_recomm_num, tv_shop_name, tv_name1, tv_recomm_num1, tv_shop_name1;
    private TextView tv_name2, tv_recomm_num2, tv_shop_name2, tv_my_num, tv_my_name, tv_my_shp_name;
    private TextView tv_my_recomm_num;
    private MyRankListAdapter adapter;
    /**
     * Receives entries from index 3 onward. It is created fresh in onInitData, the only path that
     * starts a fetch, so each fetch fills an empty list.
     */
    private List<RankDetailModel.ListEntity> newList;

    @Override
    public int createViewById() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void onInitView() {
        lv_rank = (ListView) findViewById(R.id.lv_rank);
        ll_myself = (LinearLayout) findViewById(R.id.ll_myself);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_recomm_num = (TextView) findViewById(R.id.tv_recomm_num);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_recomm_num1 = (TextView) findViewById(R.id.tv_recomm_num1);
        tv_shop_name1 = (TextView) findViewById(R.id.tv_shop_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_recomm_num2 = (TextView) findViewById(R.id.tv_recomm_num2);
        tv_shop_name2 = (TextView) findViewById(R.id.tv_shop_name2);

        tv_my_num = (TextView) findViewById(R.id.tv_my_num);
        tv_my_name = (TextView) findViewById(R.id.tv_my_name);
        tv_my_shp_name = (TextView) findViewById(R.id.tv_my_shp_name);
        tv_my_recomm_num = (TextView) findViewById(R.id.tv_my_recomm_num);
    }

    @Override
    public void onInitData() {
        newList = new ArrayList<>();

        getRecommData(getArguments().getString("type"));

    }

    private void getRecommData(final String type) {
        GetObjThread<RankDetailModel> thread = new GetObjThread<RankDetailModel>(getContext(), new RankDetailModel()) {

            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException, ReflectException {
                // Concatenating with "" turns the location id into a String for the request.
                return ServerApis.getInstance().getRankList(type, XFXApplication.getInstance().getLocationId() + "", XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel msg, RankDetailModel modelInstance) {
                // A null model skips all view updates, so the slots keep their layout values.
                if (modelInstance != null) {
                    initViewData(modelInstance);
                }
            }
        };
        thread.start();
    }

    private void initViewData(RankDetailModel modelInstance) {
        // The own-ranking row is shown only when the company name is non-null, although it
        // displays the number, name, shop name and count rather than the company name.
        if (modelInstance.getMyself().getCompanyname() != null) {
            ll_myself.setVisibility(View.VISIBLE);
            tv_my_num.setText(modelInstance.getMyself().getNo() + "");
            tv_my_name.setText(modelInstance.getMyself().getName());
            tv_my_shp_name.setText(modelInstance.getMyself().getShopname());
            // The count is followed by a fixed text suffix.
            tv_my_recomm_num.setText(modelInstance.getMyself().getTjcount() + "推荐");
        } else {
            ll_myself.setVisibility(View.GONE);
        }

        // Each list size gets its own case: above 3, exactly 3, 2 and 1 each fill that many slots,
        // and an empty list changes nothing. Slots beyond the list size keep whatever the layout
        // set.
        if (modelInstance.getList().size() > 3) {

            tv_name.setText(modelInstance.getList().get(0).getName());
            tv_recomm_num.setText(modelInstance.getList().get(0).getTjcount() + "推荐");
            tv_shop_name.setText(modelInstance.getList().get(0).getShopname());

            tv_name1.setText(modelInstance.getList().get(1).getName());
            tv_recomm_num1.setText(modelInstance.getList().get(1).getTjcount() + "推荐");
            tv_shop_name1.setText(modelInstance.getList().get(1).getShopname());

            tv_name2.setText(modelInstance.getList().get(2).getName());
            tv_recomm_num2.setText(modelInstance.getList().get(2).getTjcount() + "推荐");
            tv_shop_name2.setText(modelInstance.getList().get(2).getShopname());

            // For a list of 5, entries 0 to 2 fill the slots and entries 3 and 4 are appended, so
            // the list view shows 2 rows.
            for (int i = 3; i < modelInstance.getList().size(); i++) {
                newList.add(modelInstance.getList().get(i));
            }

            // A new adapter is built over newList on each call. With exactly 3 entries this branch
            // is skipped and lv_rank gets no adapter.
            adapter = new MyRankListAdapter(getContext(), newList);
            lv_rank.setAdapter(adapter);

        }
        if (modelInstance.getList().size() == 3) {

            tv_name.setText(modelInstance.getList().get(0).getName());
            tv_recomm_num.setText(modelInstance.getList().get(0).getTjcount() + "推荐");
            tv_shop_name.setText(modelInstance.getList().get(0).getShopname());

            tv_name1.setText(modelInstance.getList().get(1).getName());
            tv_recomm_num1.setText(modelInstance.getList().get(1).getTjcount() + "推荐");
            tv_shop_name1.setText(modelInstance.getList().get(1).getShopname());

            tv_name2.setText(modelInstance.getList().get(2).getName());
            tv_recomm_num2.setText(modelInstance.getList().get(2).getTjcount() + "推荐");
            tv_shop_name2.setText(modelInstance.getList().get(2).getShopname());
        }

        if (modelInstance.getList().size() == 2) {

            tv_name.setText(modelInstance.getList().get(0).getName());
            tv_recomm_num.setText(modelInstance.getList().get(0).getTjcount() + "推荐");
            tv_shop_name.setText(modelInstance.getList().get(0).getShopname());

            tv_name1.setText(modelInstance.getList().get(1).getName());
            tv_recomm_num1.setText(modelInstance.getList().get(1).getTjcount() + "推荐");
            tv_shop_name1.setText(modelInstance.getList().get(1).getShopname());

        }
        if (modelInstance.getList().size() == 1) {

            tv_name.setText(modelInstance.getList().get(0).getName());
            tv_recomm_num.setText(modelInstance.getList().get(0).getTjcount() + "推荐");
            tv_shop_name.setText(modelInstance.getList().get(0).getShopname());

        }

    }
}
