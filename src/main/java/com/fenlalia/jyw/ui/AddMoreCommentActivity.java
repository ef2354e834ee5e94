/*
 * Screen for adding a follow-up review to an order that was already reviewed, with one row per
 * ordered item. On creation it reads the member and order identifiers, then fetches the order's
 * items. Each item's earlier text and images move into copy fields for display, and the editable
 * fields are cleared so only new input is submitted. Tapping an item's photo grid records that
 * item in index; picked images are compressed on a worker thread, passed back to the main thread
 * through uploadHandler, uploaded, and appended to that item. Publishing posts every non-footer
 * item. Leaving without publishing asks the server to remove the photos uploaded here.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.ArticleModel;
import com.fenlalia.jyw.adapter.CommentPhotoAdapter2;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddComment;
import com.fenlalia.jyw.bean.AddPhotoResponse;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.Comment;
import com.fenlalia.jyw.bean.CommentPhoto;
import com.fenlalia.jyw.bean.DeletePhoto;
import com.fenlalia.jyw.bean.DeletePhotoForComment;
import com.fenlalia.jyw.bean.OrderComment;
import com.fenlalia.jyw.bean.OrderCommentResponse;
import com.fenlalia.jyw.bean.UrlBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ImageUploadTask;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.ChoosePicDialog;
import com.fenlalia.jyw.fragment.ShowCommentPhotoDialog;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.GlideImageLoader;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.RatingBar;
import com.fenlalia.jyw.view.StateView;
import com.yancy.gallerypick.config.GalleryPick;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 追加评论界面
 */

public class AddMoreCommentActivity extends BaseActivity {
    /**
     * Container for one inflated row per order item; refreshCommentList empties and refills it on
     * every change.
     */
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    /**
     * Photo cap per item; pickCommentPhotos subtracts the item's current count, so an item with 3
     * photos can pick 2 more.
     */
    public static final int MAX_COUNT = 5;
    /**
     * Sent with memberId on image uploads; both are read from shared preferences in initView.
     */
    private String memberKey = "";
    private String orderNo = "";
    private com.yancy.gallerypick.config.GalleryConfig imagePicker;
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Replaced on each successful pick; the worker thread rewrites its paths to compressed copies
     * before posting the list to uploadHandler.
     */
    private List<CommentPhoto> localPhotos;
    /**
     * Every photo uploaded while this screen is open; removeUploadedPhotos sends these URLs for
     * removal when the user leaves without publishing.
     */
    private List<CommentPhoto> uploadedPhotos;
    /**
     * 已经删除的评论图片
     */
    private List<CommentPhoto> deletedPhotos;
    private String separator = "---TAG---";
    private CustomDialog uploadDialog;
    /**
     * Position of the item whose photo grid was tapped last; uploadPhotos and previewCommentPhoto
     * read it later, so uploads and previews apply to the most recently tapped item.
     */
    public int index;
    public int chlidIndex;
    private  com.yancy.gallerypick.inter.IHandlerCallBack imagePickerCallback;
    private List<OrderComment> orderComments;
    /**
     * Created on the main thread, so handleMessage runs there and can show the upload dialog and
     * touch views after the worker thread finishes compressing.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadPhotos((List<CommentPhoto>) msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        initImagePicker();
        // Must follow initImagePicker, otherwise imagePickerCallback is still null when handed to
        // the builder.
        imagePicker = new com.yancy.gallerypick.config.GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(imagePickerCallback)
                .provider("com.yancy.gallerypickdemo.fileprovider")
                .multiSelect(false)
                .multiSelect(true, MAX_COUNT)
                .maxSize(MAX_COUNT)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/jyw")
                .build();
        // initView must run first: initData needs orderNo, memberId and baseStateView, which
        // initView sets.
        initView();
        initData();
    }

    /**
     * The order number travels as the "orderNo" extra and is read back in initView.
     */
    public static void goAddMoreCommentActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, AddMoreCommentActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("发表追评");
        headerLayout.showLeftBackButton();
        headerLayout.setOnFinishListener(new HeaderLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // Removes unpublished uploads before closing, the same as the back key.
                removeUploadedPhotos();
                activity.finish();
            }
        });
        headerLayout.showRightTextButton("发布", Color.parseColor("#fa0325"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComments();
            }
        });
        // Loading is shown until the initData callback answers; retry repeats the fetch.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // memberId is set here and used by the fetch, submit, upload and removal requests.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");
        orderNo = getIntent().getStringExtra("orderNo");
        uploadedPhotos = new ArrayList<>();
        deletedPhotos = new ArrayList<>();
    }

    /**
     * Builds one AddComment per non-footer item with score, member, order, product id and code,
     * photo URLs and URL-encoded text. It refuses to send unless at least one item has non-blank
     * text or a photo.
     */
    private void submitComments() {
        List<AddComment> addComments = new ArrayList<>();
        // Becomes false as soon as any item has content; with item A blank and item B holding one
        // photo, the request is sent and A goes out with empty text.
        boolean isEmpty = true;
        for (int i = 0; i < orderComments.size(); i++) {
            if (!orderComments.get(i).isFooter()) {
                AddComment bean = new AddComment();
                Comment comment = orderComments.get(i).getComment();
                bean.setCommentScore(comment.getCommentScore() + "");
                bean.setMemberId(memberId);
                bean.setOrderNo(orderNo);
                bean.setProductId(orderComments.get(i).getGoodsId() + "");
                bean.setProductCode(orderComments.get(i).getGoodsNo());
                List<UrlBean> commentPhotos = new ArrayList<>();
                for (int j = 0; j < comment.getImgUrl().size(); j++) {
                    UrlBean urlBean = new UrlBean();
                    urlBean.setImgUrl(comment.getImgUrl().get(j).getImgUrl());
                    commentPhotos.add(urlBean);
                }
                // 如果评论和晒图都没有，则不能提交
                bean.setUrl(commentPhotos);
                // A null text is treated as empty so trim() in the check below cannot throw.
                String commentContent = comment.getCommentContent();
                if (commentContent == null) {
                    commentContent = "";
                }
                if (!TextUtils.isEmpty(commentContent.trim()) || bean.getUrl().size() > 0) {
                    isEmpty = false;
                }
                // Text is URL-encoded as UTF-8 before going into the JSON; if encoding throws, the
                // unencoded text from above is kept.
                try {
                    commentContent = URLEncoder.encode(comment.getCommentContent(), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setCommentContent(commentContent);
                addComments.add(bean);
            }
        }
        if (isEmpty) {
            Toast.makeText(activity, "请至少填写一条评论或者上传一张图片", Toast.LENGTH_SHORT).show();
        } else {
            // Photos removed from the grids or the preview become DeletePhoto entries for the
            // deleteUrl parameter.
            DeletePhotoForComment deletePhotoForComment = new DeletePhotoForComment();
            List<DeletePhoto> deletePhotos = new ArrayList<>();
            if (deletedPhotos != null && deletedPhotos.size() > 0) {
                for (int i = 0; i < deletedPhotos.size(); i++) {
                    DeletePhoto photo = new DeletePhoto();
                    photo.setDeleteImgUrl(deletedPhotos.get(i).getImgUrl());
                    deletePhotos.add(photo);
                }
                deletePhotoForComment.setDeletePhoto(deletePhotos);
            }
            String jsonString = JsonUtils.toJson(addComments);
            Map<String, String> params = new HashMap<>();
            params.put("jsonString", jsonString);
            // deleteUrl is only sent when at least one photo was removed.
            if (deletePhotos.size() > 0) {
                params.put("deleteUrl", JsonUtils.toJson(deletePhotoForComment));
            }
            // Marks the request as a follow-up review rather than a first one.
            params.put("isCommentSuperaddition", "Y");
            executeRequest(HttpClient.request(activity, "https://api.example/mall-api-mobile/product/insertOrderCommnet.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    BaseResponse response = (BaseResponse) data;
                    // On success the screen closes without calling removeUploadedPhotos, so the
                    // published photos stay. An ArticleModel event is posted and the success
                    // screen opens for this order.
                    if (response.getCode() == 0) {
                        addComments.clear();
                        activity.finish();
                        EventBus.getDefault().post(new ArticleModel());
                        CommentSuccessActivity.goCommentSuccessActivity(activity, orderNo);
                    } else {
                        ToastUtils.showErrorToast(activity, response.getMsg());
                    }
                }

                @Override
                public void onMessage(String error) {
                    // On network failure only a toast is shown; the typed text and photos stay for
                    // another try.
                    ToastUtils.showRetryToast(activity);
                }
            }, BaseResponse.class));
        }

    }

    @Override
    protected void initData() {
        // Reset before the request so a retry does not reuse the items from an earlier response.
        orderComments = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.example/mall-api-mobile/product/orderCommnet.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        OrderCommentResponse response = (OrderCommentResponse) data;
                        if (response.getCode() == 0) {
                            // For each item the earlier text and images move to copy fields for
                            // display, and the editable text is set to "", so the input boxes
                            // start blank.
                            orderComments = response.getOrderGoods();
                            for (int i = 0; i < orderComments.size(); i++) {
                                orderComments.get(i).getComment().setCopyImgUrl(orderComments.get(i).getComment().getImgUrl());
                                orderComments.get(i).getComment().setImgUrl(null);
                                orderComments.get(i).getComment().setCopyCommentContent(orderComments.get(i).getComment().getCommentContent());
                                orderComments.get(i).getComment().setCommentContent("");
                            }
                            refreshCommentList(orderComments);
                        } else {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                        // Content is shown after any server answer, even an error code; only a
                        // network failure shows the retry view.
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String error) {
                        baseStateView.showRetry();
                    }
                }, OrderCommentResponse.class));
    }

    /**
     * 重置评论列表
     *
     * @param comments
     */
    private void refreshCommentList(List<OrderComment> comments) {
        // Rows are rebuilt from orderComments after each upload or delete. Text already typed
        // survives because the TextWatcher has stored it in the model.
        ll_comment.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            final int position = i;
            final OrderComment comment = comments.get(position);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_more_comment, null);
            EditText et_content = (EditText) itemView.findViewById(R.id.et_content);
            // Restores follow-up text typed before the rebuild.
            if (!TextUtils.isEmpty(orderComments.get(i).getComment().getCommentContent())) {
                et_content.setText(orderComments.get(i).getComment().getCommentContent());
            }
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the whole current text in the item's comment, found through
                    // the captured position.
                    orderComments.get(position).getComment().setCommentContent("" + s);
                }
            });
            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            Glide.with(activity)
                    .load(ImageUtils.toUrl400(comment.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(iv_img);
            RatingBar rbar_score = (RatingBar) itemView.findViewById(R.id.rbar_score);
            // Shows the score from the existing review; the submit step sends this same score.
            rbar_score.setStar(comment.getComment().getCommentScore());
            TextView tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            TextView tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            // The earlier review's text and time come from the copy fields filled in initData.
            tv_comment.setText(comment.getComment().getCopyCommentContent());
            tv_comment_time.setText(comment.getComment().getCommentTime());
            LinearLayout ll_comment_imgs = (LinearLayout) itemView.findViewById(R.id.ll_comment_imgs);
            showCommentPhotos(ll_comment_imgs, comment.getComment().getCopyImgUrl());
            TextView tv_product_desc = (TextView) itemView.findViewById(R.id.tv_product_desc);
            if (TextUtils.isEmpty(comment.getSkuAttrName())) {
                tv_product_desc.setVisibility(View.GONE);
            } else {
                tv_product_desc.setVisibility(View.VISIBLE);
                tv_product_desc.setText("套餐类型: " + comment.getSkuAttrName());
            }
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            // The grid, four columns wide, works on the item's editable image list, which holds
            // the new follow-up photos only.
            CommentPhotoAdapter2 photoAdapter = new CommentPhotoAdapter2(activity, comment.getComment().getImgUrl());
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            recyclerView.setAdapter(photoAdapter);
            final int childIndex = i;
            photoAdapter.setListener(new CommentPhotoAdapter2.OnPhotoActionListener() {
                @Override
                public void onPhotoClick(int photoPosition) {
                    index = childIndex;
                    // Positions below the photo count preview a photo; any later position opens
                    // the picker for this item.
                    if (photoPosition < photoAdapter.getPhotoCount()) {
                        previewCommentPhoto(photoPosition);
                    } else {
                        pickCommentPhotos(comment.getComment());
                    }
                }

                @Override
                public void onDeleteClick(int position2) {
                    index = childIndex;
                    chlidIndex = position2;
                    // The photo is recorded in deletedPhotos before it is removed, so submit can
                    // list it under deleteUrl.
                    deletedPhotos.add(orderComments.get(childIndex).getComment().getImgUrl().get(chlidIndex));
                    orderComments.get(childIndex).getComment().getImgUrl().remove(chlidIndex);
                    refreshCommentList(orderComments);
                }
            });
            ll_comment.addView(itemView);
        }
    }

    /**
     * Shows the earlier review's images as square thumbnails; tapping one opens a preview without
     * delete.
     */
    private void showCommentPhotos(LinearLayout ll_comment_imgs, final List<CommentPhoto> commentPhotos) {
        ll_comment_imgs.removeAllViews();
        for (int j = 0; j < commentPhotos.size(); j++) {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_comment_photo, null);
            ImageView iv_img = (ImageView) view1.findViewById(R.id.iv_img);
            // Screen width minus 15dp padding on each side and four 5dp gaps, split five ways so
            // five thumbnails fit one row; at 1080px wide, 45px and 15px this gives (1080 - 90 -
            // 60) / 5 = 186px.
            int size = (ScreenUtils.getScreenWidth(activity)
                    - activity.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp) * 2
                    - activity.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp) * 4) / 5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            params.height = size;
            params.width = size;
            iv_img.setLayoutParams(params);
            Glide.with(activity)
                    .load(commentPhotos.get(j).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(iv_img);
            final int position = j;
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoPreview(position, commentPhotos);
                }
            });
            ll_comment_imgs.addView(view1);
        }
    }

    /**
     * Passes the list and start position as bundle arguments; no click listener is set, so these
     * images cannot be deleted.
     */
    private void showPhotoPreview(int position, List<CommentPhoto> images) {
        ShowCommentPhotoDialog dialog = new ShowCommentPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("images", (Serializable) images);
        dialog.setArguments(bundle);
        dialog.setStyle(0, R.style.ActionSheetDialogStyle);
        dialog.show(activity.getFragmentManager(), "");
    }

    /**
     * 初始化
     */
    private void initImagePicker() {
        // Only onSuccess acts: it replaces localPhotos with the picked paths, then compresses them
        // on a new thread before handing the list to uploadHandler.
        imagePickerCallback = new com.yancy.gallerypick.inter.IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> paths) {
                selectedPaths.clear();
                localPhotos = new ArrayList<>();
                for (String path : paths) {
                    selectedPaths.add(path);
                    CommentPhoto photo = new CommentPhoto();
                    photo.setPath(path);
                    localPhotos.add(photo);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < localPhotos.size(); i++) {
                            String sourcePath = localPhotos.get(i).getPath();
                            String destinationPath = ImageUtils.newPicturePath();
                            // If compression returns null, the original path is kept and that
                            // image is uploaded uncompressed.
                            if (ImageUtils.compressImage(sourcePath, destinationPath) != null) {
                                localPhotos.get(i).setPath(destinationPath);
                            }
                        }
                        // The list rides in Message.obj to handleMessage on the main thread, which
                        // calls uploadPhotos.
                        Message message = Message.obtain();
                        message.obj = localPhotos;
                        uploadHandler.sendMessage(message);
                    }
                }).start();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Shows a progress dialog and uploads every file in one ImageUploadTask with the member
     * credentials; the result goes to handleResult.
     */
    private void uploadPhotos(List<CommentPhoto> localPhotos) {
        uploadDialog = new CustomDialog(this, R.style.CustomDialog, "上传中");
        uploadDialog.show();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < localPhotos.size(); i++) {
            File file = new File(localPhotos.get(i).getPath());
            files.add(file);
        }
        ImageUploadTask task = new ImageUploadTask("https://api.example/mall-api-mobile/baseinfo/image/memberUpload.html", memberId, memberKey, files) {
            @Override
            protected void onPostExecute(String result) {
                handleResult(result);
            }

            @Override
            protected void handleResult(String result) {
                super.handleResult(result);
                try {
                    // An empty result means the upload failed: a toast, the dialog closed, and an
                    // early return.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showRetryToast(activity);
                        uploadDialog.dismiss();
                        return;
                    }
                    AddPhotoResponse response = JsonUtils.fromJson(result, AddPhotoResponse.class);
                    if (response.getCode() == 0) {
                        // New URLs are added to the item at index, the item tapped before picking.
                        // Each is also kept in uploadedPhotos so it can be removed if the user
                        // leaves.
                        String productId = orderComments.get(index).getGoodsId() + "";
                        for (int i = 0; i < response.getUrls().size(); i++) {
                            CommentPhoto photo = new CommentPhoto();
                            photo.setImgUrl(response.getUrls().get(i).getUrl());
                            orderComments.get(index).getComment().getImgUrl().add(photo);
                            uploadedPhotos.add(photo);
                        }
                        refreshCommentList(orderComments);
                    } else {
                        ToastUtils.showErrorToast(activity, response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRetryToast(activity);
                }
                uploadDialog.dismiss();
            }
        };
        task.execute();
    }

    /**
     * Previews the editable photos of the item at index. Tapping a photo in the dialog deletes it
     * with the same bookkeeping as the grid's delete action.
     */
    private void previewCommentPhoto(int position) {
        ShowCommentPhotoDialog dialog = new ShowCommentPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("images", (Serializable) orderComments.get(index).getComment().getImgUrl());
        dialog.setArguments(bundle);
        dialog.setStyle(0, R.style.ActionSheetDialogStyle);
        dialog.show(getFragmentManager(), "");
        dialog.setOnPhotoClickListener(new ShowCommentPhotoDialog.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(CommentPhoto photo, int photoPosition) {
                // Recorded as deleted before removal so submit reports it under deleteUrl.
                deletedPhotos.add(orderComments.get(index).getComment().getImgUrl().get(photoPosition));
                orderComments.get(index).getComment().getImgUrl().remove(photoPosition);
                refreshCommentList(orderComments);

            }
        });
    }

    /**
     * 晒图
     */
    private void pickCommentPhotos(Comment comment) {
        selectedPaths.clear();
        // Remaining slots for this item, e.g. 5 - 5 = 0 shows the limit toast instead of the
        // chooser. The picker limit and an empty preselection are applied before this check.
        int canPickCount = MAX_COUNT - comment.getImgUrl().size();
        imagePicker.getBuilder()
                .multiSelect(true, canPickCount)
                .pathList(new ArrayList<String>())
                .build();
        if (canPickCount > 0) {
            showChoosePicDialog();
        } else {
            Toast.makeText(activity, "最多可以上传" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        removeUploadedPhotos();
        activity.finish();
    }

    /**
     * Does nothing when nothing was uploaded; otherwise posts the uploaded URLs as JSON to the
     * removal endpoint and ignores the reply. It uses the application context, which outlives the
     * activity finished right after.
     */
    private void removeUploadedPhotos() {
        if (uploadedPhotos == null || uploadedPhotos.size() < 1) return;
        List<UrlBean> photos = new ArrayList<>();
        for (int i = 0; i < uploadedPhotos.size(); i++) {
            String url = uploadedPhotos.get(i).getImgUrl();
            UrlBean photo = new UrlBean();
            photo.setImgUrl(url);
            photos.add(photo);
        }
        String jsonString = JsonUtils.toJson(photos);
        Map<String, String> params = new HashMap<>();
        params.put("imgUrlList", jsonString);
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(getApplicationContext(), "https://api.example/mall-api-mobile/baseinfo/image/memberRemove.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {

            }

            @Override
            public void onMessage(String error) {

            }
        }, BaseResponse.class));
    }

    /**
     * The listener is attached right after show and routes the choice to the gallery or the
     * camera.
     */
    private void showChoosePicDialog() {
        ChoosePicDialog dialog = new ChoosePicDialog();
        dialog.setStyle(0, R.style.MyDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new PhotoChoiceListener());
    }

    /**
     * The album choice switches camera opening off in the shared config before opening the
     * gallery; the camera choice opens the camera with the config as it stands.
     */
    public class PhotoChoiceListener implements ChoosePicDialog.PicChoiceListener {
        @Override
        public void onAlbumSelected() {
            imagePicker.getBuilder()
                    .isOpenCamera(false)
                    .build();
            GalleryPick
                    .getInstance()
                    .setGalleryConfig(imagePicker)
                    .open(activity);
        }

        @Override
        public void onCameraSelected() {
            GalleryPick
                    .getInstance()
                    .setGalleryConfig(imagePicker)
                    .openCamera(activity);
        }
    }

}
