/*
 * Shows the signed-in user's name, gender, company and photo, read from the shared application
 * user model, and routes each row tap to an edit screen or to the photo picker. An image picked or
 * captured comes back through onActivityResult and is sent to cropping. The cropped bitmap is then
 * shown, saved to a file, read back, Base64-encoded and uploaded. On success, the photo address
 * returned by the server is written into the shared user model. Name and gender are re-read on
 * every resume so that edits made in the screens opened from here show up.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.utils.FileUtil;
import com.renvora.agent.utils.ImageUtil;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView iv_user_avatar;
    private TextView tv_name, tv_gender, tv_shop_name;
    private LinearLayout ll_change_header, ll_change_name, ll_change_sex, ll_change_skill, ll_change_shop, ll_change_pwd;
    private File file;
    /**
     * Path of the file the cropped bitmap was saved to; it is read back into fileByte for upload.
     */
    private String filePath1 = null;
    private String filePath = null;

    private byte[] fileByte;
    /**
     * Base64 text of fileByte, which is the form in which the photo is sent to the server.
     */
    private String content1 = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person);
    }

    @Override
    protected void onInitView() {
        iv_user_avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);

        ll_change_header = (LinearLayout) findViewById(R.id.ll_change_header);
        ll_change_name = (LinearLayout) findViewById(R.id.ll_change_name);
        ll_change_sex = (LinearLayout) findViewById(R.id.ll_change_sex);
        ll_change_skill = (LinearLayout) findViewById(R.id.ll_change_skill);
        ll_change_shop = (LinearLayout) findViewById(R.id.ll_change_shop);
        ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);

    }

    @Override
    protected void onInitData() {
        tv_name.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserName()));
        tv_gender.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserGender()));
        tv_shop_name.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserCompanyName()));
        ImageLoaderUtil.displayImage(XFXApplication.getInstance().getUserModel().getUserPhoto(), iv_user_avatar);

        ll_change_header.setOnClickListener(this);
        ll_change_name.setOnClickListener(this);
        ll_change_sex.setOnClickListener(this);
        ll_change_skill.setOnClickListener(this);
        ll_change_shop.setOnClickListener(this);
        ll_change_pwd.setOnClickListener(this);

    }

    /**
     * All branches share one intent. The header row uses the picker dialog instead of starting a
     * screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.ll_change_header:
                BaseCommonUtils.showChooseHeadImg(this);
                break;
            case R.id.ll_change_name:
                intent.setClass(this, ChangeNameActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_sex:
                intent.setClass(this, ChangeSexActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_skill:
                intent.setClass(this, ChangeSpecialtyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_shop:
                intent.setClass(this, ChangeShopActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_pwd:
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 用来获取相机回来的图片
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 2 and 3 both send the returned image Uri to cropping, and code 4 is read as the
        // cropped result. A null data intent is ignored in each case, and resultCode is not
        // consulted.
        switch (requestCode) {
            case 2:
                //裁剪照片
                if (data != null) {
                    ImageUtil.startPhotoZoom(this, data.getData());
                }
                break;
            case 3:
                //获得图片
                if (data != null) {
                    ImageUtil.startPhotoZoom(this, data.getData());
                }
                break;

            case 4:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 将裁剪后的截图显示在头像中
     */
    private void setPicToView(Intent picdata) {
        // The cropped bitmap is expected in the "data" parcelable extra. Without it, the failure
        // toast shows and nothing is uploaded.
        Bundle extras = picdata.getExtras();
        if (picdata.getExtras() != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                showToast("修改失败");
                return;
            }
            // The avatar is updated before the upload, so it shows the new image even if saving or
            // uploading later fails.
            iv_user_avatar.setImageBitmap(photo);

            filePath1 = FileUtil.saveBitmap(photo);

            // If the saved file can't be read back, the error is logged and the method returns
            // before anything is sent.
            try {
                fileByte = FileUtil.readFile(filePath1);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            content1 = Base64.encodeToString(fileByte, Base64.DEFAULT);
            postHeader(XFXApplication.getInstance().getUserModel().getUserId(), content1);
        }

    }

    private void postHeader(final String userId, final String content) {

        // Runs the upload in the background behind a loading dialog; flag reports whether the
        // server accepted it.
        new GetStdObjThread(PersonActivity.this, getLoadingDialog("修改中...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().updateUserPhotoPost(userId, content);
            }

            @Override
            public void onFinish(StdModel stdModel, boolean flag) {
                if (flag) {
                    showToast("修改成功");
                    // The answer is the user as the server now has it, with the new photo's address.
                    try {
                        // If the result is not valid JSON, the error is only logged and the stored
                        // photo address stays unchanged, though the success toast has already
                        // shown.
                        XFXApplication.getInstance().getUserModel().setUserPhoto(new JSONObject(stdModel.getResult()).optString("userPhoto"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("修改失败");
                }
            }
        }.start();

    }


    /**
     * Only name and gender are re-read here, so changes made to them in the screens opened from
     * here appear on return. Company name and photo are set only in onInitData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_name.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserName()));
        tv_gender.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserGender()));
    }
}
