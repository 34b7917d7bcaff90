/*
 * Builds the user's profile page from the user model held by the application singleton: name and
 * company, points, avatar, sign-in state, and a link for the regional manager role. Each entry
 * opens its own activity through one click handler keyed by view id. Two background requests
 * update that shared model and the views: sign() posts a sign-in, and getServiceTel() loads the
 * service phone for the current location. onResume repeats the view setup from onInitData and adds
 * the avatar, so changes that other screens make to the user model appear when the page returns.
 */
package com.renvora.agent.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.PointModel;
import com.renvora.agent.model.ServiceTelModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.activity.mine.MallActivity;
import com.renvora.agent.ui.activity.mine.MyLookFeeActivity;
import com.renvora.agent.ui.activity.mine.MyPointsActivity;
import com.renvora.agent.ui.activity.mine.MyShopAgentActivity;
import com.renvora.agent.ui.activity.mine.PersonActivity;
import com.renvora.agent.ui.activity.mine.RankingListActivity;
import com.renvora.agent.ui.activity.mine.SettingActivity;
import com.renvora.agent.ui.activity.mine.ShareAppActivity;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.CircleImageView;

import java.io.IOException;

import org.json.JSONException;

/**
 * @描述：我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{
    private TextView tv_ushop_name;
    private TextView tv_sign;
    private TextView tv_feedback;
    private TextView tv_call_tel;
    private TextView tv_commission;
    private LinearLayout ll_commissions;
    private LinearLayout btn_look_fee;
    private LinearLayout btn_commission;
    private LinearLayout btn_deal_bouns;
    private TextView tv_rank_list;
    private TextView tv_share_app;
    private CircleImageView iv_user_avatar;
    private LinearLayout ll_mall;
    private LinearLayout ll_tel;
    private TextView tv_shop_agent;
    private ImageView img_setting;
    private LinearLayout ll_user;

    @Override
    public int createViewById() {
        return R.layout.frag_mine;
    }

    @Override
    public void onInitView() {
        tv_ushop_name=(TextView)findViewById(R.id.tv_ushop_name);
        tv_sign=(TextView)findViewById(R.id.tv_sign);
        tv_call_tel=(TextView)findViewById(R.id.tv_call_tel);
        tv_commission=(TextView)findViewById(R.id.tv_commission);
        tv_rank_list=(TextView)findViewById(R.id.tv_rank_list);
        tv_share_app=(TextView)findViewById(R.id.tv_share_app);
        tv_shop_agent=(TextView)findViewById(R.id.tv_shop_agent);
        iv_user_avatar=(CircleImageView)findViewById(R.id.iv_user_avatar);
        ll_commissions=(LinearLayout)findViewById(R.id.ll_commissions);
        btn_look_fee=(LinearLayout)findViewById(R.id.btn_look_fee);
        btn_commission=(LinearLayout)findViewById(R.id.btn_commission);
        btn_deal_bouns = (LinearLayout)findViewById(R.id.btn_deal_bouns);
        ll_tel = (LinearLayout)findViewById(R.id.ll_tel);
        ll_mall = (LinearLayout)findViewById(R.id.ll_mall);
        img_setting=(ImageView)findViewById(R.id.img_setting);
    }

    /**
     * The API 16 target covers View.setBackground, which later API levels need when the sign-in
     * button turns gray.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onInitData() {


        // The null check comes first because equals is called on the role; a missing role hides
        // the agent-volume link as any other role would.
        if(XFXApplication.getInstance().getUserModel().getUserRole()!= null &&
                XFXApplication.getInstance().getUserModel().getUserRole().equals("区域经理")){
            tv_shop_agent.setVisibility(View.VISIBLE);
        }else{
            tv_shop_agent.setVisibility(View.GONE);
        }
        // Name and company go on two lines; the company text passes through StringUtil.parseEmpty,
        // while the user name is joined as it is.
        tv_ushop_name.setText(XFXApplication.getInstance().getUserModel().getUserName()+"\n"+ StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserCompanyName()));
        tv_commission.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserPoint()));
        // Boolean.parseBoolean gives true only for "true" in any letter case, so null, empty or
        // any other stored value shows the sign-in button.
        if(Boolean.parseBoolean(XFXApplication.getInstance().getUserModel().getHasSignIn())){
            tv_sign.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_gray));
            tv_sign.setText("已签到");
        }else{
            // The label joins the prefix and the next sign-in reward, so a reward of 5 shows as
            // "签到+5"; the tap listener is set only in this branch.
            tv_sign.setText("签到+"+XFXApplication.getInstance().getUserModel().getNexSignInPoint());
            tv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sign();
                }
            });
        }


        // The phone request is started before the click listeners below are registered, and its
        // result arrives later on its own callback.
        getServiceTel();
        // All ten views registered here go to onClick below, and each of their ids has its own
        // case there.
        iv_user_avatar.setOnClickListener((View.OnClickListener) this);
        ll_commissions.setOnClickListener(this);
        btn_look_fee.setOnClickListener(this);
        btn_commission.setOnClickListener(this);
        btn_deal_bouns.setOnClickListener(this);
        ll_mall.setOnClickListener(this);
        tv_rank_list.setOnClickListener(this);
        tv_share_app.setOnClickListener(this);
        tv_shop_agent.setOnClickListener(this);

        img_setting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click and gets its target class from the matching case; an id
        // with no case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
           case R.id.ll_commissions://积分
                intent.setClass(getContext(), MyPointsActivity.class);
                startActivity(intent);
               break;
            case R.id.iv_user_avatar://个人信息
                intent.setClass(getContext(), PersonActivity.class);
                startActivity(intent);
                break;
            case R.id.img_setting://设置
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
                // The three earning buttons open the same MyLookFeeActivity and differ only by the
                // pageNum extra, "1", "2" or "3", passed as Strings.
                case R.id.btn_look_fee://带看收佣
                    intent.setClass(getContext(), MyLookFeeActivity.class);
                    intent.putExtra("pageNum","1");
                    startActivity(intent);
                    break;
                case R.id.btn_commission://委托收佣
                    intent.setClass(getContext(), MyLookFeeActivity.class);
                    intent.putExtra("pageNum","2");
                    startActivity(intent);
                    break;
                case R.id.btn_deal_bouns://成交奖励
                    intent.setClass(getContext(), MyLookFeeActivity.class);
                    intent.putExtra("pageNum","3");
                    startActivity(intent);
                    break;
            case R.id.ll_mall://商城
                intent.setClass(getContext(), MallActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_rank_list://排行榜
                intent.setClass(getContext(), RankingListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shop_agent://经纪人业务量
                intent.setClass(getContext(), MyShopAgentActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_share_app://分享APP
                intent.setClass(getContext(), ShareAppActivity.class);
                startActivity(intent);
                break;
        }
    }
    //签到
    private void sign(){
        // The empty PointModel sets the type that the success callback receives, and the point
        // count shown after signing in comes from it.
        new GetObjThreadExtension<PointModel>(getContext(),new PointModel()) {


            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {

                // Only the user id comes from the user model; the other two arguments are fixed
                // for this call.
                return ServerApis.getInstance().signInOrSharePost(XFXApplication.getInstance().getUserModel().getUserId(),"0","");
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, PointModel pointModel) {
                // On success the button turns gray, shows the signed-in text and loses its
                // listener, so a second tap sends no further request.
                if (isSuccess) {
                    tv_sign.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_gray));
                    tv_sign.setText("已签到");
                    tv_sign.setOnClickListener(null);
                    // The new point total comes from the server reply, not from the user model,
                    // which keeps its old point value.
                    tv_commission.setText(pointModel.getPoint());
                    // The flag is stored as the String "true" because onInitData and onResume read
                    // it back with Boolean.parseBoolean.
                    XFXApplication.getInstance().getUserModel().setHasSignIn("true");
                }else{
                    // A failed sign-in writes "false", so the next onResume shows the sign-in
                    // button with its listener again.
                    XFXApplication.getInstance().getUserModel().setHasSignIn("false");
                }
            }
        }.start();
    }
    //获取客服电话信息
    private void getServiceTel(){
        new GetObjThreadExtension<ServiceTelModel>(getContext(),new ServiceTelModel()) {


            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {

                // The phone is looked up by the current location id, joined to an empty string to
                // make it a String.
                return ServerApis.getInstance().getServicePhoneInfo("" + XFXApplication.getInstance().getLocationId());
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, ServiceTelModel serviceTelModel) {
                if (isSuccess) {
                    // With no phone in a successful reply, the field keeps its layout text and
                    // ll_tel gets no listener from here.
                    if(serviceTelModel.getServicePhone()!=null){
                        tv_call_tel.setText(serviceTelModel.getServicePhone());
                        // The number is read back from the TextView after it is set and stored on
                        // the application object for other screens to use.
                        XFXApplication.getInstance().setServiceTel(tv_call_tel.getText().toString());
                        ll_tel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialer gets whatever the TextView shows when tapped, which
                                // is the number just set unless later code changes the text.
                                BaseCommonUtils.callPhone(getContext(),tv_call_tel.getText().toString());
                            }
                        });
                    }

                }
            }
        }.start();
    }

    /**
     * refresh the view with the saved user data on resume
     */
    @Override
    public void onResume() {
        super.onResume();

        // The role check and the text updates below repeat onInitData, so the page shows the user
        // model's current values each time it resumes.
        if(XFXApplication.getInstance().getUserModel().getUserRole()!= null &&
                XFXApplication.getInstance().getUserModel().getUserRole().equals("区域经理")){
            tv_shop_agent.setVisibility(View.VISIBLE);
        }else{
            tv_shop_agent.setVisibility(View.GONE);
        }

        tv_ushop_name.setText(XFXApplication.getInstance().getUserModel().getUserName()+"\n"+ StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserCompanyName()));
        // The avatar is loaded here and not in onInitData, so a photo changed on another screen
        // shows up once the page resumes.
        ImageLoaderUtil.displayImage(XFXApplication.getInstance().getUserModel().getUserPhoto(), iv_user_avatar);
        tv_commission.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserPoint()));
        if(Boolean.parseBoolean(XFXApplication.getInstance().getUserModel().getHasSignIn())){
            tv_sign.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_gray));
            tv_sign.setText("已签到");
        }else{
            // When the stored flag is not "true", the listener is attached again, which undoes the
            // null listener left by a failed sign-in in an earlier visit.
            tv_sign.setText("签到+"+XFXApplication.getInstance().getUserModel().getNexSignInPoint());
            tv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sign();
                }
            });
        }

        // The service phone is fetched again on every resume, so a change of location id gives the
        // matching number.
        getServiceTel();

    }

}
