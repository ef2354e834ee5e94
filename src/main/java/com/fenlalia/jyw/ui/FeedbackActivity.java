/*
 * Collects a feedback message, an optional category chosen from four label views and an optional
 * photo, then posts them as a feedback request. All bound clicks go to onViewClicked. The photo
 * flow runs through ChoosePicDialog and PhotoPicker, comes back in onActivityResult, and stores
 * the image location in picPath. On submit, a set picPath means the image is uploaded first and
 * its returned URL is added to the request map before submitFeedback sends it; otherwise
 * submitFeedback runs at once. uploadDialog opens on submit and is closed by whichever callback
 * ends that chain.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddPhotoResponse;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ImageUploadTask;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.ChoosePicDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.PhotoPicker;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.HeaderLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.feedback_1)
    TextView feedback1;
    @BindView(R.id.feedback_2)
    TextView feedback2;
    @BindView(R.id.feedback_3)
    TextView feedback3;
    @BindView(R.id.feedback_4)
    TextView feedback4;
    @BindView(R.id.ed_feedback)
    EditText edFeedback;
    @BindView(R.id.iv_feedback_addphoto)
    ImageView ivFeedbackAddphoto;
    @BindView(R.id.iv_feedback_delpic)
    ImageView ivFeedbackDelPic;
    @BindView(R.id.tv_edcount)
    TextView tvEdcount;
    @BindView(R.id.btn_feedback_submit)
    Button btnFeedbackSubmit;
    /**
     * Local path of the picked image; null or empty means no photo, and this decides between
     * uploading first and submitting directly. It is reassigned to the compressed copy once
     * background compression finishes.
     */
    private String picPath;
    /**
     * Indices 0 to 3 here are the ones selectTab uses and the one read back for the body prefix at
     * submit.
     */
    private TextView[] feedbackTextViews;
    /**
     * Index of the highlighted category view, or -1 while none has been picked; nothing resets it
     * to -1 after a pick.
     */
    private int selectedIndex = -1;

    /**
     * Created anew for each submission; every success and failure path of the upload and submit
     * callbacks dismisses or cancels it.
     */
    private CustomDialog uploadDialog;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        activity = this;
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        feedbackTextViews = new TextView[]{
                feedback1,
                feedback2,
                feedback3,
                feedback4
        };

        headerLayout.showTitle("意见反馈");
        headerLayout.showLeftBackButton();
        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookMoreFragment dialogFragment = new LookMoreFragment();
                dialogFragment.setStyle(0, R.style.look_more_dialog_style);
                dialogFragment.show(getFragmentManager(), "");
            }
        });

        // Submit starts unclickable because the message box starts empty; the watcher below
        // switches it on and off.
        btnFeedbackSubmit.setClickable(false);
        edFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows 50 minus the current length, so 12 typed characters show 38;
                // emptying the box resets it to 50 and greys the button again.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvEdcount.setText("50");
                    btnFeedbackSubmit.setClickable(false);
                    btnFeedbackSubmit.setBackgroundResource(R.drawable.jy_btn_gray);
                } else {
                    btnFeedbackSubmit.setClickable(true);
                    tvEdcount.setText((50 - editable.toString().length()) + "");
                    btnFeedbackSubmit.setBackgroundResource(R.drawable.jy_btn_red);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.feedback_1, R.id.feedback_2, R.id.feedback_3, R.id.feedback_4,R.id.iv_feedback_addphoto, R.id.iv_feedback_delpic, R.id.btn_feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_1:
                selectTab(0);
                break;
            case R.id.feedback_2:
                selectTab(1);
                break;
            case R.id.feedback_3:
                selectTab(2);
                break;
            case R.id.feedback_4:
                selectTab(3);
                break;
            case R.id.iv_feedback_addphoto:
                // The listener is set after show, and PicSourceHandler receives the album or
                // camera choice.
                ChoosePicDialog choosePicDialog = new ChoosePicDialog();
                choosePicDialog.setStyle(0, R.style.MyDialogStyle);
                choosePicDialog.show(getSupportFragmentManager(), "");
                choosePicDialog.setListener(new PicSourceHandler());
                break;
            case R.id.iv_feedback_delpic:
                // Clearing picPath makes the next submit skip the upload step; the add-photo view
                // goes back to its placeholder icon.
                picPath = "";
                ivFeedbackDelPic.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(Integer.valueOf(R.drawable.icon_feedback_addphoto))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivFeedbackAddphoto);
                break;
            case R.id.btn_feedback_submit:
                // Whitespace-only input is refused here, even though the watcher makes the button
                // clickable for it.
                if (TextUtils.isEmpty(edFeedback.getText().toString().trim())){
                    ToastUtils.showErrorToast(this,"请输入有效字符");
                    return;
                }

                uploadDialog = new CustomDialog(this, R.style.CustomDialog, "上传中");
                uploadDialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                // With a category picked, the body is the label text, a full-width colon, then the
                // trimmed message: label "A" and message "slow" give "A：slow".
                if (selectedIndex != -1) {
                    map.put("body", feedbackTextViews[selectedIndex].getText().toString() + "：" + edFeedback.getText().toString().trim());
                } else {
                    map.put("body", edFeedback.getText().toString().trim());
                }
                // With no photo the request goes out at once; with one, uploadImage adds the image
                // URL and then calls submitFeedback itself.
                if (TextUtils.isEmpty(picPath)) {
                    submitFeedback(map);
                } else {
                    uploadImage(map);
                }
                break;
        }
    }

    /**
     * Picking the index already selected does nothing; otherwise the chosen view gets a red
     * background and white text, and every other view is reset to white with dark grey text.
     */
    private void selectTab(int index) {
        if (selectedIndex != index) {
            for (int i = 0; i < feedbackTextViews.length; i++) {
                if (i == index) {
                    selectedIndex = index;
                    feedbackTextViews[i].setBackgroundResource(R.color.new_red);
                    feedbackTextViews[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    feedbackTextViews[i].setBackgroundResource(R.color.white);
                    feedbackTextViews[i].setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }

    /**
     * Hands the dialog's choice to a PhotoPicker, which opens the album or the camera; the picked
     * image returns through onActivityResult.
     */
    public class PicSourceHandler implements ChoosePicDialog.PicChoiceListener {
        @Override
        public void onAlbumSelected() {
            new PhotoPicker(activity, 0.6).openAlbum();
        }

        @Override
        public void onCameraSelected() {
            new PhotoPicker(activity, 0.6).openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chained PhotoPicker call turns the returned intent into an image path; only a
        // non-empty path replaces picPath, updates the preview and starts compression.
        final String pickedPath = new PhotoPicker(activity, 1.0).handleResult(requestCode, resultCode, data, activity).getResultPath();
        if (pickedPath != null && !pickedPath.equals("")) {
            picPath = pickedPath;
            Log.d("url_image1", picPath);
            ivFeedbackDelPic.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(picPath)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivFeedbackAddphoto);
            // Compression writes to a fresh path from ImageUtils.newPicturePath off the main
            // thread; picPath points to that file only after compression returns, so a submit
            // before then uses the original file. A photo deleted or replaced meanwhile keeps
            // its new picPath.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String oldPath = pickedPath;
                    String newPath = ImageUtils.newPicturePath();
                    if (ImageUtils.compressImage(oldPath, newPath) != null && oldPath.equals(picPath)) {
                        picPath = newPath;
                    }
                    Log.d("url_image2", picPath);
                }
            }).start();
        }
    }

    /**
     * Uploads the single file at picPath, passing memberId and the member key read from shared
     * preferences; the response is handled in onPostExecute.
     */
    private void uploadImage(final Map map) {
        File imgUrl = new File(picPath);
        List<File> files = new ArrayList<>();
        files.add(imgUrl);
        new ImageUploadTask("https://api.mall.example/mall-api-mobile/baseinfo/image/upload.html", memberId, SharedPrefsUtils.getString2(this, "memberKey", ""), files) {
            @Override
            protected void onPostExecute(String result) {
                handleResult(result);
            }

            @Override
            protected void handleResult(String result) {
                super.handleResult(result);
                try {
                    // An empty result means the upload returned nothing, so the dialog closes with
                    // a retry prompt.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showRetryToast(activity);
                        uploadDialog.dismiss();
                    } else {
                        AddPhotoResponse response = JsonUtils.fromJson(result, AddPhotoResponse.class);
                        // Code 0 is success: the first returned URL is stored under "image" and
                        // the feedback request follows, and its callback then closes the dialog.
                        if (response.getCode() == 0) {
                            map.put("image", response.getUrls().get(0).getUrl());
                            submitFeedback(map);
                        } else {
                            uploadDialog.dismiss();
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadDialog.dismiss();
                    ToastUtils.showRetryToast(activity);
                }
            }
        }.execute();
    }

    private void submitFeedback(Map map) {
        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/member/insertMemberFeedback.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                uploadDialog.cancel();
                BaseResponse response = (BaseResponse) obj;
                // Code 0 shows a success toast and closes the screen; any other code goes through
                // onMessage, which cancels the dialog and shows the server's message.
                if (response.getCode() == 0) {
                    ToastUtils.showSuccessToast(FeedbackActivity.this, "反馈已提交");
                    finish();
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                uploadDialog.cancel();
                ToastUtils.showErrorToast(activity, msg);
            }
        }, BaseResponse.class));
    }
}
