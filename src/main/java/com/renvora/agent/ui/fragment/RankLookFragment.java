/*
 * Shows a server ranking for the rank type given in the fragment's arguments. The caller's own
 * entry goes in a separate row, the first three entries go in fixed slots, and any further entries
 * go in a list view. onInitView binds the views of fragment_ranking, and onInitData creates the
 * overflow list and starts the request. The request's onEnd passes a non-null model to
 * initViewData, which fills the views.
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

public class RankLookFragment  extends BaseFragment{
    /**
     * Holds the entries from index 3 onward. It is created in onInitData before the request
     * starts, and it is given to an adapter only when the result has more than three entries.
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
        // getArguments() must be non-null here, so the fragment has to be created with a bundle
        // that holds a "type" string.
        getRecommData(getArguments().getString("type"));
    }

    /**
     * Sends one ranking request through GetObjThread. runInBackgroundGetObj supplies the server
     * call with the rank type, the location id turned into a string by concatenation with "", and
     * the current user's id, and onEnd receives the resulting model.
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
                // When the model is null, initViewData is skipped and every view keeps its layout
                // state.
                if (rankDetailModel!=null){
                    initViewData(rankDetailModel);
                }
            }
        }.start();
    }

    /**
     * Splits the ranking list by size. The conditions >3, ==3, ==2 and ==1 don't overlap, so
     * exactly one block runs for a non-empty list. An empty list matches none of them, which
     * leaves the top slots and the list view untouched.
     */
    private void initViewData(RankDetailModel rankDetailModel) {
        // A non-null company name alone decides whether the caller's own row is shown; the row's
        // other fields are not checked.
        if (rankDetailModel.getMyself().getCompanyname()!=null){
            ll_myself.setVisibility(View.VISIBLE);
            tv_my_num.setText(""+rankDetailModel.getMyself().getNo());
            tv_my_name.setText(rankDetailModel.getMyself().getName());
            tv_my_shp_name.setText(rankDetailModel.getMyself().getShopname());
            // Counts are shown as the number followed by the label 推荐, so a count of 12 reads
            // 12推荐.
            tv_my_recomm_num.setText(rankDetailModel.getMyself().getTjcount()+"推荐");
        }else{
            ll_myself.setVisibility(View.GONE);
        }
        // With more than three entries, the first three fill the top slots and the rest go to the
        // list view. For example, with 5 entries, indices 0 to 2 fill the slots and indices 3 and
        // 4 become the adapter's two rows.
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
            // Appends rather than replaces, so newList must be empty on entry for the list view to
            // show only this result.
            for (int i=3;i<rankDetailModel.getList().size();i++){
                newList.add(rankDetailModel.getList().get(i));
            }
            // The adapter is created only in this branch, so with three or fewer entries lv_rank
            // gets no adapter at all.
            adapter=new MyRankListAdapter(getContext(),newList);
            lv_rank.setAdapter(adapter);
        }
        // Exactly three entries fill all three slots and leave the list view empty.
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
        // With two entries the third slot keeps its layout text.
        if (rankDetailModel.getList().size()==2){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
            tv_name1.setText(rankDetailModel.getList().get(1).getName());
            tv_recomm_num1.setText(rankDetailModel.getList().get(1).getTjcount()+"推荐");
            tv_shop_name1.setText(rankDetailModel.getList().get(1).getShopname());
        }
        // With one entry only the first slot is filled.
        if (rankDetailModel.getList().size()==1){
            tv_name.setText(rankDetailModel.getList().get(0).getName());
            tv_recomm_num.setText(rankDetailModel.getList().get(0).getTjcount()+"推荐");
            tv_shop_name.setText(rankDetailModel.getList().get(0).getShopname());
        }
    }
}
