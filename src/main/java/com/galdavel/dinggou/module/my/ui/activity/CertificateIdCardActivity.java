/*
 * Runs the ID card step of identity verification: the user taps the front or back card area,
 * grants storage and then camera permission, and a camera screen saves the photo to a fixed file
 * in app-private storage. When that screen returns OK, the photo is decoded, shown and
 * Base64-encoded into frontBase64 or backBase64. mImageIndex is set on the tap, and every later
 * step uses it to pick the side. Submitting needs both strings. It uploads them, shows the
 * recognised details in a confirm dialog, and sends the confirmed name with the server's request
 * id. It then refreshes the stored account and opens bank card binding.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gamerole.orcameralib.CameraActivity;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.my.view.ConfirmUserInfoDialog;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.camera.CameraUtil;
import com.galdavel.dinggou.utils.camera.CropBean;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserIdCardBean;
import com.fenvolin.model.Utils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CertificateIdCardActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "CertificateIdCardActivity";

    private Button bt_submit;

    private ImageView iv_right;
    private TextView tv_title_desc;

    private RelativeLayout rl_front;
    private RelativeLayout rl_back;
    private ImageView iv_idcard_front;
    private ImageView iv_idcard_back;
    /**
     * Output paths for the two card photos. onCreate sets them, the camera writes to them, and the
     * result handler reads them back. Because they are static, every instance shares the most
     * recent paths.
     */
    public static File mFrontIdCard;
    public static File mBackIdCard;
    private final int REQUEST_CODE_ALBUM = 101;
    private final int REQUEST_CODE_CAMER = 102;
    private final int REQUEST_CODE_CROP = 103;
    /**
     * Chooses the camera when 0 and the album otherwise, once camera permission is granted.
     * showDialog sets it to 0 before each request, so the taps handled here always lead to the
     * camera.
     */
    private int mCameraIndex;
    /**
     * 1 means the back side. It is read again when the result arrives, so the side tapped last
     * decides which view and which Base64 field the result fills.
     */
    private int mImageIndex;//按下的文件类型  0  正面  图片
    /**
     * Stays empty until a photo for that side decodes. doCertificate refuses to submit while
     * either string is empty.
     */
    private String frontBase64 = "";
    private String backBase64 = "";
    private String mPageName;
    private RequestOptions mRoundOptions;

    @Override
    protected int setContentView() {
        return R.layout.activity_certificate_idcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getIntent().getStringExtra("page_name");
        Utils.setHtmlText(tv_title_desc, "<font color=\"#EA484D\">*</font>上传身份证照片");
        // Both files are deleted right after their paths are built, so each visit starts with no
        // card photos on disk from an earlier run.
        mFrontIdCard = new File(getFilesDir(), "id_card_front.jpg");
        mBackIdCard = new File(getFilesDir(), "id_card_back.jpg");
        deleteFile(mFrontIdCard);
        deleteFile(mBackIdCard);
        mRoundOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).transform(new RoundedCorners(12));
    }

    /**
     * 删除文件
     *
     * @param file
     */
    private void deleteFile(File file) {
        // Null and missing files are ignored. The boolean returned by delete is not checked, so a
        // failed delete goes unreported.
        if (file != null) {
            if (file.exists()) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    protected void findViews() {

        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title_desc = (TextView) findViewById(R.id.tv_title_desc);

        rl_front = (RelativeLayout) findViewById(R.id.rl_front);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
        iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);

        DataUtils.getMobile(this);
    }

    @Override
    protected void setListeners() {
        bt_submit.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        rl_front.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    /**
     * 上传身份证照片
     */
    private void doCertificate() {
        // Both sides must be encoded first. For example, after only the front is taken, backBase64
        // is still "", so the user sees a toast and no request is sent.
        if (TextUtils.isEmpty(frontBase64) || TextUtils.isEmpty(backBase64)) {
            ToastUtil.showToast(this, "请先完成身份证件上传");
            return;
        }
        // Each of the three callbacks below cancels this loading indicator, so it cannot be left
        // showing after the request ends.
        loading();
        mAppAction.uploadCert(frontBase64, backBase64, new ActionLogoutCallbackListener<UserIdCardBean>() {
            @Override
            public void onSuccess(UserIdCardBean userIdCardBean) {
                cancelLoading();
                // Kept so that uploadCertConfirm can send its request_id. The confirm step is
                // refused while this is null.
                mUserIdCardBean = userIdCardBean;
                showCertConfirmDialog(userIdCardBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(CertificateIdCardActivity.this, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
                ToastUtil.showToast(CertificateIdCardActivity.this, msg);
            }
        });
    }

    private ConfirmUserInfoDialog mConfirmDialog;
    private UserIdCardBean mUserIdCardBean;

    /**
     * 身份信息确认
     *
     * @param userIdCardBean
     */
    private void showCertConfirmDialog(UserIdCardBean userIdCardBean) {
        // A new dialog is built after every successful upload and replaces the one held in
        // mConfirmDialog. The listener receives the name and ID number the user confirmed.
        mConfirmDialog = new ConfirmUserInfoDialog(CertificateIdCardActivity.this, new ConfirmUserInfoDialog.ConfirmListener() {
            @Override
            public void onConfirm(String name, String idNumber) {
                uploadCertConfirm(name, idNumber);
            }
        });
        // init fills the dialog from the recognised details before it is shown.
        mConfirmDialog.init(userIdCardBean);
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    /**
     * 上传身份证确认信息
     */
    private void uploadCertConfirm(String name, String idNo) {
        // Only the name and the request_id from the earlier upload are sent; the idNo argument is
        // not passed to the server.
        if (mUserIdCardBean != null) {
            loading();
            mAppAction.uploadCertConfirm(name, mUserIdCardBean.request_id, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Loading stays visible on success. getAccount cancels it after the account
                    // refresh, so the two requests appear to the user as one wait.
                    getAccount();
                }

                @Override
                public void onFailure(String code, String msg) {
                    cancelLoading();
                    if (mConfirmDialog != null) {
                        mConfirmDialog.dismiss();
                    }
                    ToastUtil.showToast(CertificateIdCardActivity.this, msg);
                }

                @Override
                public void onLogout(String code, String msg) {
                    cancelLoading();
                    onLogoutStatus();
                    if (mConfirmDialog != null) {
                        mConfirmDialog.dismiss();
                    }
                    ToastUtil.showToast(CertificateIdCardActivity.this, msg);
                }
            });
        } else {
            ToastUtil.showToast(mContext, "请先上传身份证件信息");
        }
    }

    /**
     * 从后台获取account，保存实名认证状态
     */
    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                cancelLoading();
                if (mConfirmDialog != null) {
                    mConfirmDialog.dismiss();
                }
                // The refreshed account is stored through DataUtils before routing on, so the
                // stored verification state is current when the next screen starts.
                DataUtils.setAccountBean(CertificateIdCardActivity.this, accountBean);
                //3 银行卡绑定
                RouteUtil.toBindCardCertificateActivity(CertificateIdCardActivity.this);
                // This screen is finished after the next one starts, so going back does not return
                // to ID upload.
                finish();
                ToastUtil.showToast(mContext, "身份证件上传成功");
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                // Unlike the other logout handlers here, this one shows no toast.
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_front:
                mImageIndex = 0;
                showDialog();
                break;
            case R.id.rl_back:
                mImageIndex = 1;
                showDialog();
                break;
            case R.id.iv_right:
                CustomerUtil.customerService(this);
                break;
            case R.id.bt_submit:
                doCertificate();
                break;
        }
    }

    private void showDialog() {
        // Taps that the guard reports as too fast are dropped, so a double tap cannot start two
        // permission flows.
        if (!FastClickUtil.isFastClick()) {
            mCameraIndex = 0;
            requestWritePermission();
        }
    }

    /**
     * 获取读写权限
     */
    private void requestWritePermission() {
        // Permissions are chained: storage first, and the camera request is made only inside its
        // granted callback. A denial at either step shows a toast and stops the flow.
        AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        requestPermission();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ToastUtil.showToast(CertificateIdCardActivity.this, "请打开存储权限上传身份信息");
            }
        }).start();
    }

    /**
     * 获取相机权限
     */
    private void requestPermission() {
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The camera screen is given the chosen side's file path as outputFilePath
                        // and the side as contentType. Its result returns under
                        // REQUEST_CODE_CAMER.
                        if (mCameraIndex == 0) {
                            Intent i = new Intent(CertificateIdCardActivity.this, CameraActivity.class);
                            if (mImageIndex == 0) {
                                i.putExtra("outputFilePath", mFrontIdCard.getAbsolutePath());
                                i.putExtra("contentType", "IDCardFront");
                            } else {
                                i.putExtra("outputFilePath", mBackIdCard.getAbsolutePath());
                                i.putExtra("contentType", "IDCardBack");
                            }
                            startActivityForResult(i, REQUEST_CODE_CAMER);
                        } else {
                            CameraUtil.openAlbum(CertificateIdCardActivity.this, REQUEST_CODE_ALBUM);
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ToastUtil.showToast(CertificateIdCardActivity.this, "请打开相机权限上传身份信息");
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so the preview and Base64 field for that side
        // keep their previous values.
        if (resultCode != Activity.RESULT_OK) {//RESULT_OK = -1
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                //获取图片
                Uri uri = data.getData();
                showImageByUri(uri);
                break;
            case REQUEST_CODE_CAMER:
                // No image is read from the camera result Intent. The photo is loaded back from
                // the same file path that was passed in as outputFilePath.
                if (mImageIndex == 0) {
                    showImageByUri(Uri.fromFile(mFrontIdCard));
                } else {
                    showImageByUri(Uri.fromFile(mBackIdCard));
                }
                break;
            // This path only updates the preview from the side's file; the Base64 fields are not
            // changed here.
            case REQUEST_CODE_CROP:
                Drawable avatarDrawable;
                if (mImageIndex == 0) {
                    avatarDrawable = BitmapDrawable.createFromPath(mFrontIdCard.getAbsolutePath());
                    iv_idcard_front.setImageDrawable(avatarDrawable);
                } else {
                    avatarDrawable = BitmapDrawable.createFromPath(mBackIdCard.getAbsolutePath());
                    iv_idcard_back.setImageDrawable(avatarDrawable);
                }
                break;
        }
    }

    /**
     * 通过Uri获取图片显示
     *
     * @param uri
     */
    private void showImageByUri(Uri uri) {
        try {
            // The full image is decoded from the URI. On IOException the error is only logged, so
            // that side's view and Base64 string stay as they were.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (mImageIndex == 0) {
                iv_idcard_front.setImageBitmap(bitmap);
                frontBase64 = CameraUtil.bitmapToBase64(bitmap);
            } else {
                iv_idcard_back.setImageBitmap(bitmap);
                backBase64 = CameraUtil.bitmapToBase64(bitmap);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 裁剪图片
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Requests a 1800 by 1200 output, a 3:2 ratio, and calls caculateAspect after both sizes
        // are set. isReturnData ends up true, and the crop is written over the chosen side's photo
        // file.
        CropBean cropBean = new CropBean();
        cropBean.inputUri = uri;
        cropBean.outputX = 1800;
        cropBean.outputY = 1200;
        cropBean.caculateAspect();
        cropBean.isReturnData = false;
        cropBean.isReturnData = true;
        //默认给一张确保不返回原始裁剪的图片
        if (mImageIndex == 0) {
            cropBean.outputUri = Uri.fromFile(mFrontIdCard);
        }else{
            cropBean.outputUri = Uri.fromFile(mBackIdCard);
        }

        CameraUtil.openCrop(this, cropBean, REQUEST_CODE_CROP);
    }
}
