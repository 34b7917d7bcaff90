/*
 * Shows the signed-in user's profile fields and avatar, opens a separate screen to edit each
 * field, and replaces the avatar by photo or album pick. onResume reloads the name, gender,
 * expertise and shop-name texts and the avatar from UserSpManager. The avatar flow shares the
 * imageUri field between launching the camera or picker and onActivityResult. A camera shot
 * (TAKE_PHOTO) goes on to a system crop, while an album pick returns straight under CROP_PHOTO. A
 * CROP_PHOTO result is decoded from imageUri, shown and passed to upload, which posts it
 * Base64-encoded and stores the returned photo address in preferences.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.renvora.agent.R;
import com.renvora.agent.bean.AgentBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.core.view.CircleImageView;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.net.SimpleHttpUtils;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改个人信息页
 *
 */
public class MineInfoEditCore extends BaseTabActivity implements View.OnClickListener, SimpleHttpUtils.ISimpleHttpListener {

    /**
     * 修改资料需要用到的布局
     */
    private RelativeLayout rl_mine_info_name;
    private LinearLayout ll_mine_info_gender;
    private RelativeLayout rl_mine_info_ge_ren_techang_l;
    private LinearLayout ll_mine_info_shopinfo;
    private RelativeLayout rl_mine_info_alter_pwd;
    /**
     * 修改选完之后显示的内容
     */
    private TextView tv_mine_info_name_text;
    private TextView tv_mine_info_gender_text;
    private TextView tv_mine_info_gerentechang_text;
    private TextView tv_mine_info_shopName_text;
    private TextView tv_mine_info_pwd_text;
    private View mine_info_avatar;//头像 布局
    private UserSpManager spManager;//用户信息SharedPreferences

    /**
     * Avatar image view: filled in onResume from the stored photo address, then replaced by the
     * local crop and again by the server copy after a successful upload.
     */
    private CircleImageView circle_img_touxiang;




    /**
     * Binds rows and texts from the layout and registers this activity as click listener for five
     * edit rows and the avatar area; onClick tells them apart by view id, so a row without a
     * matching case does nothing.
     */
    private void initPageView() {
        rl_mine_info_name=(RelativeLayout) findViewById(R.id.mine_info_name);
        ll_mine_info_gender=(LinearLayout) findViewById(R.id.mine_info_gender);
        rl_mine_info_ge_ren_techang_l=(RelativeLayout) findViewById(R.id.mine_info_ge_ren_techang_l);
        ll_mine_info_shopinfo=(LinearLayout) findViewById(R.id.mine_info_shopinfo);
        rl_mine_info_alter_pwd=(RelativeLayout) findViewById(R.id.mine_info_alter_pwd);

        tv_mine_info_name_text=(TextView) findViewById(R.id.mine_info_name_text);
        tv_mine_info_gender_text=(TextView) findViewById(R.id.mine_info_gender_text);
        tv_mine_info_gerentechang_text=(TextView) findViewById(R.id.mine_info_gerentechang_text);
        tv_mine_info_shopName_text=(TextView) findViewById(R.id.mine_info_shopName_text);
        tv_mine_info_pwd_text=(TextView) findViewById(R.id.mine_info_pwd_text);
        mine_info_avatar =findViewById(R.id.mine_info_avatar);
        circle_img_touxiang=(CircleImageView) findViewById(R.id.mine_info_info_head);

        rl_mine_info_name.setOnClickListener(this);
        ll_mine_info_gender.setOnClickListener(this);
        rl_mine_info_ge_ren_techang_l.setOnClickListener(this);
        ll_mine_info_shopinfo.setOnClickListener(this);
        rl_mine_info_alter_pwd.setOnClickListener(this);
        mine_info_avatar.setOnClickListener(this);
    }



    @Override
    protected void initViews() {
        super.initViews();
        initPageView();
        // onResume dereferences spManager, so it relies on initViews having set it before the
        // first resume.
        spManager=UserSpManager.getInstance(getApplicationContext());

    }

    @Override
    protected void afterViews() {
        super.afterViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //再次刷新数据
        tv_mine_info_name_text.setText(spManager.getUserName());
        tv_mine_info_gender_text.setText(spManager.getUserGender());
        tv_mine_info_gerentechang_text.setText(spManager.getUserExpertise());
        tv_mine_info_shopName_text.setText(spManager.getUShopName());

        //显示头像，没有头像时显示默认图片
        if (spManager.getUserId() != 0) {
            // A stored address that contains "image-non" or is empty falls back to the bundled
            // mine_head drawable; any other address is loaded through ImageUtils.
            if(!spManager.getUphoto().contains("image-non")&&!spManager.getUphoto().isEmpty()) {
                ImageUtils.displayImage(spManager.getUphoto(), circle_img_touxiang);
            }else{
                circle_img_touxiang.setImageDrawable(getResources().getDrawable(R.drawable.mine_head));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each row opens its own editing activity; this screen shows changes only through what
        // onResume reads from preferences when the user returns.
        switch (v.getId()) {
            case R.id.mine_info_avatar:
                showUpdatePortraitDialog();
                break;
            case R.id.mine_info_name:
                MineInfoChanageName.toHere(getActivity());
                break;
            case R.id.mine_info_gender:
                MineInfoChangeGender.toHere(getActivity());
                break;
            case R.id.mine_info_ge_ren_techang_l:
                MineInfoChanageGeRenTeChang.toHere(getActivity());
                break;
            case R.id.mine_info_shopinfo:
                MineInfoChangeShopInfo.toHere(getActivity());
                break;
            case R.id.mine_info_alter_pwd:
                MineInfoChangePwd.toHere(this);
                break;
            default:
                break;

        }
    }


    /**
     * 更换图像|从图片库选|拍照
     */
    private void showUpdatePortraitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Item position drives the switch: 0 picks from the album, 1 takes a photo.
        dialog.setItems(new String[] { "从图片库选", "拍照" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        selectedAlbum();
                        break;
                    case 1:
                        takePhoto();
                        break;
                    default:
                        break;
                }
            }
        });
        // show() returns the created dialog, on which a tap outside it is allowed to dismiss it.
        dialog.show().setCanceledOnTouchOutside(true);
    }

    /**
     * 拍照
     */
    private static final int TAKE_PHOTO = 1001;
    /**
     * Request codes that onActivityResult switches on; the album pick also uses CROP_PHOTO because
     * it asks the picker to crop directly.
     */
    private static final int CROP_PHOTO = 1002;
    /**
     * Creates an empty output file under the avatar directory, deleting any earlier one, and asks
     * the camera to write the shot there; if creating the file throws, a toast is shown and no
     * camera is started.
     */
    private void takePhoto() {
            boolean isOk = true;
            String filePath = AndroidUtils.getTouxiangPath(getApplicationContext());
            createRootDirectory(filePath);
            File outputImage = new File(filePath, "tuoke_tmp_touxiang.jpg");// 保存图片路径
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (Exception ex) {
                isOk = false;
                LogUtils.debug("mineInfoCore","拍照异常："+ex.getMessage());
                ex.printStackTrace();
            }

            if (!isOk) {
                toShowToast("启动相机失败");
            } else {
                // Kept in a field so the crop request and the decode after cropping read the same
                // file.
                imageUri = Uri.fromFile(outputImage);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
            }
    }
    /**
     * Creates the directory and any missing parents; exceptions are swallowed, so a problem only
     * surfaces when the caller later fails to create the file.
     */
    private void createRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes act only on RESULT_OK; a cancelled camera or crop leaves the avatar
        // unchanged, and other request codes are ignored.
        switch (requestCode) {
            case TAKE_PHOTO: // 启动拍照剪裁
                if (resultCode == Activity.RESULT_OK) // 成功拍照
                {
                    // Crops the photo just taken in place: input and output are both imageUri,
                    // with a 1:1 aspect scaled to 160 by 160.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1); // 长宽比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 160); // 输出图片大小
                    intent.putExtra("outputY", 160);
                    intent.putExtra("return-data", true);
                    intent.putExtra("noFaceDetection", true); // 不人脸识别
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 输出文件路径
                    LogUtils.debug("mineINof","启动裁剪");
                    startActivityForResult(intent, CROP_PHOTO);
                }
                break;
            case CROP_PHOTO: // 剪裁完成
                if (resultCode == Activity.RESULT_OK)
                {
                    LogUtils.debug("mineINof","头像裁剪-------------------");
                    try {
                        // The cropped image is read back from the file at imageUri; the finally
                        // block closes the stream even when decoding throws.
                        InputStream in = getContentResolver().openInputStream(imageUri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory .decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // The local crop appears at once, before the server replies; a successful
                        // upload later swaps in the server copy.
                        circle_img_touxiang.setImageBitmap(bitmap);
                        /**
                         * 上传图片
                         */
                        upload(bitmap);
                    }catch(Exception e){
                        LogUtils.debug("mineINof异常","头像裁剪异常-------------------"+e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectedAlbum() {
        // 指定图片保存路径
        String filePath = AndroidUtils.getTouxiangPath(getApplicationContext());
        createRootDirectory(filePath);
        File file = null;
        try {
            // Album picks go to Configs.TouxiangFileName in the same directory as the camera's
            // temporary file, which has its own name.
            file = new File(filePath, Configs.TouxiangFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageUri = Uri.fromFile(file);
        // GET_CONTENT with crop extras asks the picker to crop and write into imageUri, so its
        // result is handled as CROP_PHOTO and skips the separate crop step.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 长宽比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160); // 输出图片大小
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // 不人脸识别
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 输出文件路径
        startActivityForResult(intent, CROP_PHOTO);
        LogUtils.debug("imageUri--------" + imageUri.toString());
    }



    /**
     * Empty listener callbacks; the avatar upload reports through the handler created in upload.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    /**
     * Compresses the bitmap to JPEG at quality 100, Base64-encodes it with DEFAULT flags
     * (line-wrapped output) and posts it as photourl with the stored uid. An exception while
     * encoding or building the request shows a toast and nothing is sent.
     */
    public void upload(Bitmap bitmap){
        try {
            System.out.println("bitmap"+(bitmap==null));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] bits = baos.toByteArray();

            byte[] encode = Base64.encode(bits, Base64.DEFAULT);

            String photo=new String(encode);
            RequestParams params=new RequestParams();
            params.put("photourl",photo);
            params.put("uid",spManager.getUserId());

            HttpUtils.post("http://service.example:8522/BMNative/UpdateUserPhoto1", params, new JacksonJsonHttpResponseHandler<AgentBean>(AgentBean.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    toShowProgressMsg("正在上传图片...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, AgentBean response) {
                    // The server's photo address replaces the stored one, so later onResume calls
                    // show it as well.
                    spManager.setUphoto(response.getUphoto());

                    ImageUtils.displayImage(response.getUphoto(), circle_img_touxiang);

                    toCloseProgressMsg();
                    LogUtils.debug("头像上传成功——保存的图片的路径" + response.getUphoto());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Only the progress dialog closes and the status is logged; the locally shown
                    // crop stays on screen.
                    toCloseProgressMsg();
                    LogUtils.debug("头像上传--------头像上传失败!" + statusCode);
                }
            });
    } catch (Exception e) {
        e.printStackTrace();
        toShowToast("上传图片失败");
    }
    }
}
