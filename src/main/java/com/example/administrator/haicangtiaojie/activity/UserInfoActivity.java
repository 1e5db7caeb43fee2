/*
 * Shows the signed-in user's profile, with the head image, name and agency read from
 * PreferenceManager, and lets the user change the head image, open password change, or log out.
 * Tapping the head checks camera and then storage permission. selectDialog then opens a bottom
 * sheet whose options reach onClick, which records mUploadMode and starts a gallery pick or a
 * camera capture. onActivityResult turns the result into a file and changeHead uploads it, showing
 * the new bitmap and posting a RefreshEvent on success. Logout runs LoginOut for confirmation,
 * then doOut, which clears the login state and returns to LoginActivity.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.chat.BaseUtil;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.PermissionsChecker;
import com.example.administrator.haicangtiaojie.tools.RefreshEvent;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.FileUtils;
import com.example.administrator.haicangtiaojie.utils.PictureUtil;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.utils.ShowDialogUtil;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.btn_change)
    Button mBtnChange;
    @BindView(R.id.im_head)
    ImageView mImHead;
    @BindView(R.id.re_head)
    RelativeLayout mReHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.agencyname)
    TextView mAgencyname;
    @BindView(R.id.btn_login_out)
    Button mBtnLoginOut;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.linear)
    LinearLayout mLinear;

    /**
     * Kept as a field so the anonymous confirm and cancel listeners set in LoginOut can reach the
     * dialog; each logout tap replaces it with a new instance.
     */
    private ShowDialogUtil mShowDialogUtil;
    /**
     * 状态回调码
     */
    private static final int PERMISSION_REQUEST_EXTERNAL = 2;
    /**
     * Both codes are passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so they must stay distinct from each other.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 3;
    /**
     * Assigned by selectDialog and dismissed by onClick, so onClick relies on selectDialog having
     * run first.
     */
    private AlertDialog dialog;
    /**
     * Holds 0 for gallery and 1 for camera, and doubles as the startActivityForResult request
     * code; onActivityResult and the upload success callback read it again to choose the branch
     * and the bitmap to show.
     */
    private int mUploadMode=0;
    /**
     * Reduced bitmap produced by compressFormat for a gallery pick; it is shown in mImHead only
     * after the server accepts the upload.
     */
    private Bitmap bmp;
    /**
     * Temporary file written by compressFormat; it is deleted after a successful gallery upload.
     */
    private File mCompressedFile;
    /**
     * Camera thumbnail taken from the capture result's extras; it is shown after a successful
     * camera upload.
     */
    private Bitmap mBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_activity);
        ButterKnife.bind(this);
        initTitleBar();
        // When the stored client state equals "MediationCenter", mView and mLinear are hidden.
        if(PreferenceManager.getInstance().getClientState().equals("MediationCenter")){
            mView.setVisibility(View.GONE);
            mLinear.setVisibility(View.GONE);
        }
        initData();

    }

    private void initData()
    {
        // The head image is fetched from the server's client uploads folder using the stored file
        // name, with the placeholder shown until loading finishes.
        Picasso.with(this).load("https://mediation.example/arbitrate/uploads/client/"+PreferenceManager.getInstance().getHeadImgFile()).placeholder(R.drawable.pictures_no).into(mImHead);
        mTvName.setText(PreferenceManager.getInstance().getIdentifyName());
        mAgencyname.setText(PreferenceManager.getInstance().getAgencyName());
    }

    private void initTitleBar()
    {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Each head tap asks only for the first missing permission group. For example, with nothing
     * granted, the first tap requests the camera, the second requests storage, and only the third
     * opens the dialog.
     */
    @OnClick({R.id.re_head, R.id.btn_change,R.id.btn_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_head://头像
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                } else if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                } else {
                    selectDialog();
                }
                break;
            case R.id.btn_change://修改密码
                ChangePwd();
                break;
            case R.id.btn_login_out://退出
                LoginOut();
        }
    }

    /**
     * 申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant here does not open the dialog, so the user must tap the head again. The storage
        // toast appears only when both read and write are missing.
        switch (requestCode) {
            case PERMISSION_REQUEST_EXTERNAL: {
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionsChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "请添加手机读写权限", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case PERMISSION_REQUEST_CAMERA:
                if (!PermissionsChecker.hasPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请添加相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than the two above are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    /**
     * 获取相机权限
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    /**
     * 获取手机读写权限
     */
    private void requestStoragePermission() {
        // Read and write are requested together whenever either one is missing, under a single
        // request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_EXTERNAL);
        }
    }

    /**
     * The dialog is shown first so its window exists. Its width is then set to the screen width,
     * and its content is replaced by the dialog_head layout, whose gallery, camera and cancel
     * views call this class's onClick.
     */
    private void selectDialog()
    {
        //创建AlertDialog.Builder带主题的
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Dialog);
        //显示AlertDialog
        dialog = builder.show();
        Window window = dialog.getWindow();

        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // The attributes are read after show(), because before that the dialog window has no final
        // parameters to change.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度
        window.setAttributes(p);     //设置生效

        //将自定义布局加载到弹出框
        View view = getLayoutInflater().inflate(R.layout.dialog_head, null);
        view.findViewById(R.id.xiangce).setOnClickListener(this);
        view.findViewById(R.id.photo).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Bottom gravity with horizontal fill makes the sheet sit at the foot of the screen across
        // its full width.
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The inflated view replaces the empty content that the builder produced.
        window.setContentView(view);
        window.setWindowAnimations(R.style.dialog_anim);    //添加动画


    }


    /**
     * 修改密码
     */
    private void ChangePwd()
    {
        startActivity(new Intent(this,PasswordActivity.class));
    }

    /**
     * 退出登录
     */
    private void LoginOut()
    {


        // The left button confirms and passes the dialog to doOut, which closes it once the server
        // replies. The right button only dismisses it.
        String content = "是否退出!";
        mShowDialogUtil = new ShowDialogUtil(this, content, "确定", "取消");
        mShowDialogUtil.show();
        mShowDialogUtil.setClickLeftlistener(new ShowDialogUtil.ClickLeftListenerInterface() {
            @Override
            public void doOk() {
                doOut(mShowDialogUtil);
            }
        });
        mShowDialogUtil.setClickRightlistener(new ShowDialogUtil.ClickRightListenerInterface() {
            @Override
            public void doCancel() {
                mShowDialogUtil.dismiss();
            }
        });



    }

    /**
     * Posts an exit request carrying only the code field. On resultstate 0 it shows the server
     * message and logs out locally. If the message contains the re-login text, it performs the
     * same steps without a toast. Any other reply only closes the dialog.
     */
    private void doOut(final ShowDialogUtil showDialogUtil)
    {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiClientController_exitLogin");
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/client/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {


                showDialogUtil.dismiss();
                int resultstate = parse.getResultstate();
                if(resultstate==0){

                    Toast.makeText(UserInfoActivity.this,parse.getMessage(),Toast.LENGTH_SHORT).show();
                    // Steps run in this order: clear the login flag, delete the JPush alias keyed
                    // by the stored sequence number, run removeALLActivity, then start
                    // LoginActivity.
                    PreferenceManager.getInstance().setLoginStatus(false);
                    int sequence = PreferenceManager.getInstance().getSequence();
                    JPushInterface.deleteAlias(UserInfoActivity.this,sequence);
                    removeALLActivity();
                    startActivity(new Intent(UserInfoActivity.this,LoginActivity.class));

                }else if(parse.getMessage().contains("请重新登陆")){

                    PreferenceManager.getInstance().setLoginStatus(false);
                    int sequence = PreferenceManager.getInstance().getSequence();
                    JPushInterface.deleteAlias(UserInfoActivity.this,sequence);
                    removeALLActivity();
                    startActivity(new Intent(UserInfoActivity.this,LoginActivity.class));

                }
            }

            @Override
            public void onParseFailure(String result) {

                // A reply that cannot be parsed closes the dialog without any message.
                showDialogUtil.dismiss();

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                showDialogUtil.dismiss();
                Toast.makeText(UserInfoActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads the mUploadMode field, not the requestCode argument, so the
        // branch follows whichever option onClick picked last: 0 for the gallery, 1 for the
        // camera.
        switch (mUploadMode) {
            case 0:
                //当请求码是0时
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK the picker returns the image as a Uri in getData();
                    // getImagePath returns null when the Uri has no usable scheme or a provider
                    // without a DATA column cannot be read.
                    Uri uri = data.getData();
                    String mImagePath = getImagePath(uri);
                    //开启一个对话框
                    BaseUtil.showDialog(this);

                    // 获取图片的路径
                    File file = new File(mImagePath);
                    // The loading dialog opened above stays up until a changeHead callback
                    // dismisses it. The upload uses the compressed copy, not the original picked
                    // file.
                    final String path = compressFormat(file);
                    changeHead(path);
                }
                break;
            case 1:
                //当请求码是1时，头像返回数据
                if (resultCode == Activity.RESULT_OK) {
                    //如果sd卡可用的话
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        //设置文件名
                        String headImage = String.valueOf(System.currentTimeMillis());
                        // A capture intent without an output Uri returns a small thumbnail bitmap
                        // under the "data" extra. That bitmap is saved under a timestamp name, and
                        // an empty returned path is treated as a failed save.
                        mBitmap =(Bitmap) data.getExtras().get("data");
                        String path = FileUtils.saveBitmap(mBitmap, headImage);
                        if (!path.equals("")) {
                            changeHead(path);
                        } else {
                            BaseUtil.MyToast(this, "SD卡不可用");
                        }
                    } else {
                        BaseUtil.MyToast(this, "SD卡不可用");
                    }


                }
                break;
        }
    }

    /**
     * 更换头像
     * @param path
     */
    private void changeHead(String path){

        // Builds a multipart form with four parts: the file under "upload", the code,
        // uploadFileName and inbo. inbo is JSON holding clientid and restype "HeadImg". The form
        // is sent through OkHttpManager.getClient(), because asyncPost is used here only for form
        // bodies.
        File f=new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("clientid",PreferenceManager.getInstance().getclientid());
        hashMap.put("restype","HeadImg");
        builder.addFormDataPart("upload", f.getName(), RequestBody.create(MediaType.parse("image/png"), f));
        builder.addFormDataPart("code","wapApiClientController_uploadHeadImg");
        builder.addFormDataPart("uploadFileName", f.getName());
        builder.addFormDataPart("inbo",new Gson().toJson(hashMap));


        Request request=new Request.Builder().url("https://mediation.example/arbitrate/app/client/apic.shtml").post(builder.build()).build();
        OkHttpManager.getClient().newCall(request).enqueue(new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {

                // The server message is toasted for every parsed reply, whether or not resultstate
                // is 0.
                Toast.makeText(UserInfoActivity.this,parse.getMessage(),Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
                int resultstate = parse.getResultstate();
                if(resultstate==0){
                    // mUploadMode is read when the reply arrives, so it reflects the most recent
                    // dialog choice. In gallery mode the temporary file is removed and bmp is
                    // shown; in camera mode mBitmap is shown.
                    if(mUploadMode==0){
                        mCompressedFile.delete();
                        mImHead.setImageBitmap(bmp);
                    }else if(mUploadMode==1){
                        mImHead.setImageBitmap(mBitmap);
                    }
                    // A RefreshEvent(true) is posted only after a successful upload, so that
                    // EventBus subscribers can reload the head image.
                    EventBus.getDefault().post(new RefreshEvent(true));
                }

            }

            @Override
            public void onParseFailure(String result) {
                BaseUtil.dismissDialog();
                // The loading dialog is dismissed before the toast so that it does not stay over
                // the screen.
                Toast.makeText(UserInfoActivity.this,"请求失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(UserInfoActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                BaseUtil.dismissDialog();
            }

            @Override
            public void onFailureNoData(String result) {

            }
        });

    }

    /**
     * 压缩图片，并储存新的图片
     *
     * @param file
     * @return
     */
    private String compressFormat(File file) {
        // Decodes a reduced bitmap through PictureUtil.getSmallBitmap and writes it under the
        // external storage folder haicang/image. Write exceptions are only printed, and the path
        // is returned either way.
        mCompressedFile = null;
        String path = file.getPath();
        bmp = PictureUtil.getSmallBitmap(path);
        File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/haicang/image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // The name is fixed, so every gallery upload overwrites the previous temporary file.
        mCompressedFile = new File(imageDir.getAbsolutePath() + "/123.png");

        try {
            FileOutputStream out = new FileOutputStream(mCompressedFile);
            // Quality 100 keeps the JPEG lossless in practice, so any size reduction comes from
            // getSmallBitmap's downsampling.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mCompressedFile.getPath();
    }

    /**
     * 根据Uri获取图片文件的绝对路径
     */
    private String getImagePath(Uri uri) {
        // Returns null for a null Uri or for a scheme other than file or content; a Uri with no
        // scheme is read as a plain path.
        String data = null;
        if (uri != null) {
            final String scheme = uri.getScheme();
            if (scheme == null)
                data = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = this.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null,
                        null,
                        null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the provider has no DATA column, and data
                        // then stays null until the content is copied below.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // The cursor is closed before the copy fallback, so the copy does not run with
                    // the cursor still open.
                    cursor.close();
                }
                // A provider that gives no path (a document or cloud provider) has the picked
                // image copied into the cache folder, and the copy's path is used.
                if (data == null) {
                    data = FileUtils.copyToCache(this, uri);
                }
            }
        }
        return data;
    }

    @Override
    public void onClick(View v)
    {
        // mUploadMode is set before startActivityForResult because onActivityResult branches on
        // it. If the camera is chosen without mounted storage, the mode is still set to 1 and the
        // dialog still closes.
        switch (v.getId()){
            case R.id.xiangce:
                mUploadMode = 0;
                //相册
                Intent getImageByPicture = new Intent(Intent.ACTION_PICK);
                getImageByPicture.setType("image/*");
                startActivityForResult(getImageByPicture, mUploadMode);
                dialog.dismiss();
                break;
            case R.id.photo:
                mUploadMode = 1;
                //相机
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // No output Uri is supplied, which is why case 1 of onActivityResult reads the
                    // bitmap from the extras.
                    startActivityForResult(openCameraIntent, mUploadMode);
                } else {
                    BaseUtil.MyToast(this, "没有SD卡");
                }
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }
}
