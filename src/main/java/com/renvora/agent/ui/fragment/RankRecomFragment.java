/*
 * Loads a ranking by the "type" argument and shows it the same way RankLookFragment does. The
 * caller's own entry fills a separate row when present, the top three entries fill fixed slots,
 * and the rest go into a list view. onInitView binds the views, onInitData prepares the overflow
 * list and starts the request, and onEnd hands a non-null model to initViewData.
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

public class RankRecomFragment extends BaseFragment{
    /**
     * Receives the entries after the first three. It is allocated in onInitData before any result
     * can arrive, and it is attached to the list view only when there are more than three entries.
     */
    private List<RankDetailModel.ListEntity> newList;
    private ListView lv_rank;
    private LinearLayout ll_myself;
    private TextView tv_name,tv_name1,tv_name2,tv_my_num,tv_my_name,tv_my_shp_name,tv_my_recomm_num;
    private TextView tv_recomm_num,tv_recomm_num1,tv_recomm_num2;
    private TextView tv_shop_name,tv_shop_name1,tv_shop_name2;
    private MyRankListAdapter adapter;

    @Override
    public int createViewById() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void onInitView() {
        lv_rank= (ListView) findViewById(R.id.lv_rank);
        ll_myself= (LinearLayout) findViewById(R.id.ll_myself);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_recomm_num= (TextView) findViewById(R.id.tv_recomm_num);
        tv_shop_name= (TextView) findViewById(R.id.tv_shop_name);
        tv_name1= (TextView) findViewById(R.id.tv_name1);
        tv_recomm_num1= (TextView) findViewById(R.id.tv_recomm_num1);
        tv_shop_name1= (TextView) findViewById(R.id.tv_shop_name1);
        tv_name2= (TextView) findViewById(R.id.tv_name2);
        tv_recomm_num2= (TextView) findViewById(R.id.tv_recomm_num2);
        tv_shop_name2= (TextView) findViewById(R.id.tv_shop_name2);
        tv_my_num= (TextView) findViewById(R.id.tv_my_num);
        tv_my_name= (TextView) findViewById(R.id.tv_my_name);
        tv_my_shp_name= (TextView) findViewById(R.id.tv_my_shp_name);
        tv_my_recomm_num= (TextView) findViewById(R.id.tv_my_recomm_num);
    }

    @Override
    public void onInitData() {
        newList=new ArrayList<>();
        // The fragment must carry an arguments bundle with a "type" string, because getArguments()
        // is dereferenced directly.
        getRecommData(getArguments().getString("type"));
    }

    /**
     * Issues the ranking request through GetObjThread. The server call in runInBackgroundGetObj
     * takes the rank type, the application's location id made into a string by concatenation with
     * "", and the current user's id.
     */
    private void getRecommData(final String type){
        new GetObjThread<RankDetailModel>(getContext(),new RankDetailModel()){

            @Override
            public StdModel runInBackgroundGetObj() throws ClientProtocolException,
                    IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getRankList(type,""+ XFXApplication.getInstance().getLocationId(),
                        XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, RankDetailModel rankDetailModel) {
                // A null model skips all view updates, leaving the layout as inflated.
                if (rankDetailModel!=null){
                    initViewData(rankDetailModel);
                }
            }
        }.start();
    }

    /**
     * Exactly one of the four size blocks below matches a non-empty list, since >3, ==3, ==2 and
     * ==1 are disjoint. An empty list matches none, so neither the top slots nor the list view
     * change.
     */
    private void initViewData(RankDetailModel rankDetailModel) {
        // Only the company name is tested to decide whether the caller's row is visible.
        if (rankDetailModel.getMyself().getCompanyname()!=null){
            ll_myself.setVisibility(View.VISIBLE);
            tv_my_num.setText(""+rankDetailModel.getMyself().getNo());
            tv_my_name.setText(rankDetailModel.getMyself().getName());
            tv_my_shp_name.setText(rankDetailModel.getMyself().getShopname());
            // The count is followed by the label 推荐, so 7 is shown as 7推荐.
            tv_my_recomm_num.setText(rankDetailModel.getMyself().getTjcount()+"推荐");
        }else{
            ll_myself.setVisibility(View.GONE);
        }
        // Entries beyond the third go to the list view. For example, 6 entries give the top slots
        // indices 0 to 2 and the adapter three rows from indices 3 to 5.
        if (rankDetailModel.getList().size()>3){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
            tv_name1.setText(rankDetailModel.getList().get(1).getName());
            tv_recomm_num1.setText(rankDetailModel.getList().get(1).getTjcount()+"推荐");
            tv_shop_name1.setText(rankDetailModel.getList().get(1).getShopname());
            tv_name2.setText(rankDetailModel.getList().get(2).getName());
            tv_recomm_num2.setText(rankDetailModel.getList().get(2).getTjcount()+"推荐");
            tv_shop_name2.setText(rankDetailModel.getList().get(2).getShopname());
            // Adds onto newList without clearing it, so the list must start empty for only this
            // result to appear.
            for (int i=3;i<rankDetailModel.getList().size();i++){
                newList.add(rankDetailModel.getList().get(i));
            }
            // Only this branch creates and sets an adapter; three or fewer entries leave lv_rank
            // without one.
            adapter=new MyRankListAdapter(getContext(),newList);
            lv_rank.setAdapter(adapter);
        }
        // Three entries fill every top slot, and nothing is listed below.
        if (rankDetailModel.getList().size()==3){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
            tv_name1.setText(rankDetailModel.getList().get(1).getName());
            tv_recomm_num1.setText(rankDetailModel.getList().get(1).getTjcount()+"推荐");
            tv_shop_name1.setText(rankDetailModel.getList().get(1).getShopname());
            tv_name2.setText(rankDetailModel.getList().get(2).getName());
            tv_recomm_num2.setText(rankDetailModel.getList().get(2).getTjcount()+"推荐");
            tv_shop_name2.setText(rankDetailModel.getList().get(2).getShopname());
        }
        // Two entries leave the third slot with its layout text.
        if (rankDetailModel.getList().size()==2){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
            tv_name1.setText(rankDetailModel.getList().get(1).getName());
            tv_recomm_num1.setText(rankDetailModel.getList().get(1).getTjcount()+"推荐");
            tv_shop_name1.setText(rankDetailModel.getList().get(1).getShopname());
        }
        // A single entry fills only the first slot.
        if (rankDetailModel.getList().size()==1){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
        }
    }

}
