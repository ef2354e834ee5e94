/*
 * Collects a star rating, text and up to MAX_COUNT photos for each product of an order and posts
 * them to the shop's comment endpoint. initData fetches the order's goods into orderComments,
 * showComments renders one block per entry and writes every edit straight back into those same
 * objects, and submitComments serializes them. Picked photos go from the picker callback to a
 * worker thread that compresses them, then through messageHandler to uploadPhotos, which attaches
 * the returned URLs to the comment at the shared index field. Uploaded photos are tracked so they
 * can be removed from the server on back navigation, while photos deleted from a comment are sent
 * with the submission.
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
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ImageUploadTask;
import com.fenlalia.jyw.fragment.ChoosePicDialog;
import com.fenlalia.jyw.fragment.ShowCommentPhotoDialog;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.GlideImageLoader;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.RatingBar;
import com.fenlalia.jyw.view.StateView;
import com.yancy.gallerypick.config.GalleryPick;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Add comment screen. Allows the user to write comment text, give a star
 * rating and attach up to five photos for each product of an order. Photos
 * uploaded on this screen are removed from the server again when the user
 * leaves without publishing.
 */
public class AddCommentActivity extends BaseActivity {

    /**
     * Upper bound on photos per comment, used both for the picker's initial selection limit and
     * for the free-slot calculation in openPhotoPicker.
     */
    public static final int MAX_COUNT = 5;

    /**
     * Picker settings shared by every product block; openPhotoPicker and onAlbumSelected rebuild
     * them before each opening.
     */
    private com.yancy.gallerypick.config.GalleryConfig pickerConfig;
    private com.yancy.gallerypick.inter.IHandlerCallBack pickerCallback;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    private List<OrderComment> orderComments;
    private List<String> selectedPaths = new ArrayList<>();
    private CustomDialog uploadDialog;
    /**
     * Photos of the latest pick; the worker thread replaces each local path with its compressed
     * copy before handing this list to messageHandler.
     */
    private List<CommentPhoto> pendingPhotos;

    /**
     * Position in orderComments of the product block whose photo area was last tapped;
     * uploadPhotos and showPhotoDialog use it to pick the comment they change.
     */
    public int index;
    /**
     * Position, within that comment's photo list, of the last photo deleted through the adapter.
     */
    public int chlidIndex;

    private String tagSeparator = "---TAG---";

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Read from shared preferences in initView and sent with each image upload.
     */
    private String memberKey = "";
    private String orderNo = "";

    // Receives the compressed photos from the worker thread and starts the upload, unless the
    // screen was left meanwhile.
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the upload when the activity is already closing, so no upload or progress
            // dialog starts on a screen that is going away.
            if (isFinishing()) {
                return;
            }
            // msg.obj is the pendingPhotos list posted by the compression thread.
            uploadPhotos((List<CommentPhoto>) msg.obj);
        }
    };
    /**
     * Every photo uploaded on this screen; removeUploadedPhotos asks the server to delete all of
     * them when the user leaves without publishing.
     */
    private List<CommentPhoto> uploadedPhotos;
    /**
     * Photos removed from any comment, whether just uploaded or already stored; their URLs are
     * sent as deleteUrl with the submission.
     */
    private List<CommentPhoto> deletedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        // Must run before the config is built, because the builder takes pickerCallback as a
        // reference and would otherwise receive null.
        initPickerCallback();

        pickerConfig = new com.yancy.gallerypick.config.GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(pickerCallback)
                .provider("com.yancy.gallerypickdemo.fileprovider")
                .multiSelect(false)
                .multiSelect(true, MAX_COUNT)
                .maxSize(MAX_COUNT)
                .crop(false)
                .crop(false, 1.0F, 1.0F, 500, 500)
                .isShowCamera(true)
                .filePath("/jyw")
                .build();

        // initView reads orderNo and memberId, which initData sends in its request, so these two
        // calls must stay in this order.
        initView();
        initData();
    }

    /**
     * Starts the screen for one order; orderNo is the only extra and initView reads it back.
     */
    public static void goAddCommentActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("发表评论");
        headerLayout.showLeftBackButton();
        headerLayout.setOnFinishListener(new HeaderLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                // The header's back button goes through the same cleanup as onBackPressed.
                removeUploadedPhotos();
                activity.finish();
            }
        });
        headerLayout.showRightTextButton("发布", Color.parseColor("#fa0325"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComments();
            }
        });

        // The loading overlay stays until initData's response arrives; retry shows it again and
        // repeats the fetch.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        // memberId is a field of the base class; both it and memberKey become empty strings when
        // nothing is stored.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");
        orderNo = getIntent().getStringExtra("orderNo");
        // Created here so both lists exist before any upload or deletion can add to them.
        uploadedPhotos = new ArrayList<>();
        deletedPhotos = new ArrayList<>();
    }

    /**
     * Validate the comments and submit them, along with pending photo deletions,
     * to the server.
     */
    private void submitComments() {
        List<AddComment> comments = new ArrayList<>();
        // Starts true and is cleared as soon as any product has non-blank text or at least one
        // photo, so one filled product is enough, e.g. two products where only one has a photo
        // still passes.
        boolean emptyCommentFound = true;
        for (int i = 0; i < orderComments.size(); i++) {
            // Footer entries are not products and produce no AddComment.
            if (orderComments.get(i).isFooter()) {
                continue;
            }
            AddComment addComment = new AddComment();
            Comment orderComment = orderComments.get(i).getComment();
            // Sent as a string; it is 5 unless the rating bar changed it, since showComments
            // creates missing comments with that score.
            addComment.setCommentScore(orderComment.getCommentScore() + "");
            addComment.setMemberId(memberId);
            addComment.setOrderNo(orderNo);
            addComment.setProductId(orderComments.get(i).getGoodsId() + "");
            addComment.setProductCode(orderComments.get(i).getGoodsNo());

            // Only the remote URLs are copied into the request; local paths are not sent.
            List<UrlBean> urls = new ArrayList<>();
            for (int j = 0; j < orderComment.getImgUrl().size(); j++) {
                UrlBean url = new UrlBean();
                url.setImgUrl(orderComment.getImgUrl().get(j).getImgUrl());
                urls.add(url);
            }
            addComment.setUrl(urls);

            // Null text counts as empty for the check, so a product with neither text nor photos
            // does not clear the flag.
            String content = orderComment.getCommentContent();
            content = (content == null ? "" : content);
            if (!TextUtils.isEmpty(content.trim())) {
                emptyCommentFound = false;
            }

            if (addComment.getUrl().size() > 0) {
                emptyCommentFound = false;
            }

            // The URL-encoded text replaces the raw one; for null text encode throws, and content
            // keeps the empty string set above.
            try {
                content = URLEncoder.encode(orderComment.getCommentContent(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            addComment.setCommentContent(content);
            comments.add(addComment);
        }

        if (emptyCommentFound) {
            Toast.makeText(activity, "请至少填写一条评论或者上传一张图片", Toast.LENGTH_SHORT).show();
        } else {
            DeletePhotoForComment deletePhotoForComment = new DeletePhotoForComment();
            List<DeletePhoto> deletePhotos = new ArrayList<>();
            // Each deleted photo's URL is wrapped in a DeletePhoto; deleteUrl is only added to the
            // request when at least one exists.
            if (deletedPhotos != null && deletedPhotos.size() > 0) {
                for (int i = 0; i < deletedPhotos.size(); i++) {
                    DeletePhoto deletePhoto = new DeletePhoto();
                    deletePhoto.setDeleteImgUrl(deletedPhotos.get(i).getImgUrl());
                    deletePhotos.add(deletePhoto);
                }
                deletePhotoForComment.setDeletePhoto(deletePhotos);
            }

            String jsonString = JsonUtils.toJson(comments);
            Map<String, String> params = new HashMap<>();
            params.put("jsonString", jsonString);

            if (deletePhotos.size() > 0) {
                String deleteUrl = JsonUtils.toJson(deletePhotoForComment);
                params.put("deleteUrl", deleteUrl);
            }

            // Sent as N on every submission from this screen.
            params.put("isCommentSuperaddition", "N");
            executeRequest(HttpClient.request(activity,
                    "https://api.shop.example/mall-api-mobile/product/insertOrderCommnet.html",
                    params,
                    new ResponseCallback() {
                        @Override
                        public void onResult(Object data) {
                            BaseResponse response = (BaseResponse) data;
                            // On success the screen closes without removeUploadedPhotos, so the
                            // uploaded photos stay on the server with the comment; an ArticleModel
                            // event is posted and the success screen opens for the same order.
                            if (response.getCode() == 0) {
                                comments.clear();
                                activity.finish();
                                de.greenrobot.event.EventBus.getDefault().post(new ArticleModel());
                                CommentSuccessActivity.goCommentSuccessActivity(activity, orderNo);
                                return;
                            }
                            ToastUtils.showMessageToast(activity, response.getMsg());
                        }

                        @Override
                        public void onMessage(String msg) {
                            // A network failure keeps the screen and all entered data, so the user
                            // can publish again.
                            ToastUtils.showRetryToast(activity);
                        }
                    },
                    BaseResponse.class));
        }
    }

    @Override
    protected void initData() {
        // Reset so a retry starts from an empty list; replaced by the server's list on success.
        orderComments = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/product/orderCommnet.html",
                params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        OrderCommentResponse response = (OrderCommentResponse) data;
                        if (response.getCode() == 0) {
                            // This same list is later edited in place by the views and read by
                            // submitComments.
                            orderComments = response.getOrderGoods();
                            showComments(orderComments);
                        } else {
                            ToastUtils.showMessageToast(activity, response.getMsg());
                        }
                        // Content is shown even for an error code, which leaves an empty list and
                        // no product blocks.
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String msg) {
                        baseStateView.showRetry();
                    }
                },
                OrderCommentResponse.class));
    }

    /**
     * Render a comment block for each order item, wiring the rating bar,
     * comment text and attached images.
     */
    private void showComments(final List<OrderComment> commentList) {
        // Rebuilds every product block from scratch; called after each photo add or delete, so
        // text, rating and photos have to live in orderComments rather than in the views.
        ll_comment.removeAllViews();
        for (int i = 0; i < commentList.size(); i++) {
            final View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_add_comment, null);
            final OrderComment orderComment = commentList.get(i);
            // A product without a stored comment gets a new one with score 5 and an empty photo
            // list, so later code can call getComment() and getImgUrl() without null checks.
            if (orderComment.getComment() == null) {
                ArrayList<CommentPhoto> commentImages = new ArrayList<>();
                Comment comment = new Comment();
                comment.setCommentScore(5);
                comment.setImgUrl(commentImages);
                orderComment.setComment(comment);
            }

            EditText editText = (EditText) view.findViewById(R.id.et_content);
            if (!TextUtils.isEmpty(orderComment.getComment().getCommentContent())) {
                editText.setText(orderComment.getComment().getCommentContent());
            }

            // Index of this block, captured for the listeners, which write into orderComments;
            // every call here passes that same list as commentList.
            final int pos = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke is stored at once, so rebuilding the views after a photo
                    // change keeps the typed text.
                    orderComments.get(pos).getComment().setCommentContent(s + "");
                }
            });
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            Glide.with(activity)
                    .load(ImageUtils.toUrl400(orderComment.getImageUrl()))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(iv_img);

            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rbar_score);
            ratingBar.setStar(orderComment.getComment().getCommentScore());
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The int cast drops any fraction, e.g. 3.5 stars is stored as 3.
                    orderComments.get(pos).getComment().setCommentScore((int) ratingCount);
                }
            });

            TextView tv_product_desc = (TextView) view.findViewById(R.id.tv_product_desc);
            // The package-type row only appears when the product has a non-empty attribute name.
            if (TextUtils.isEmpty(orderComment.getSkuAttrName())) {
                tv_product_desc.setVisibility(View.GONE);
            } else {
                tv_product_desc.setVisibility(View.VISIBLE);
                tv_product_desc.setText("套餐类型: " + orderComment.getSkuAttrName());
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // The adapter is given the comment's own photo list, so changes to that list are what
            // it shows after the next rebuild.
            final CommentPhotoAdapter2 photoAdapter = new CommentPhotoAdapter2(activity, orderComment.getComment().getImgUrl());
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            recyclerView.setAdapter(photoAdapter);
            final int adapterPos = i;
            photoAdapter.setListener(new CommentPhotoAdapter2.OnPhotoActionListener() {
                @Override
                public void onPhotoClick(int position) {
                    index = adapterPos;
                    // Positions below the photo count are existing photos and open the viewer; any
                    // later position opens the picker for this comment.
                    if (position < photoAdapter.getPhotoCount()) {
                        showPhotoDialog(position);
                    } else {
                        openPhotoPicker(orderComment.getComment());
                    }
                }

                @Override
                public void onDeleteClick(int position) {
                    index = adapterPos;
                    chlidIndex = position;
                    // The photo is queued for server deletion before it is removed by position,
                    // then all blocks are redrawn.
                    deletedPhotos.add(orderComments.get(adapterPos).getComment().getImgUrl().get(chlidIndex));
                    orderComments.get(adapterPos).getComment().getImgUrl().remove(chlidIndex);
                    showComments(orderComments);
                }
            });

            ll_comment.addView(view);

        }

    }

    /**
     * Initialize the image picker callback. Picked images are compressed on a
     * worker thread and then handed to the upload.
     */
    private void initPickerCallback() {
        pickerCallback = new com.yancy.gallerypick.inter.IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> paths) {
                // Each successful pick replaces the previous pending batch, e.g. picking 3 images
                // yields 3 CommentPhoto entries holding local paths.
                selectedPaths.clear();
                pendingPhotos = new ArrayList<>();
                for (String str : paths) {
                    selectedPaths.add(str);

                    CommentPhoto commentImage = new CommentPhoto();
                    commentImage.setPath(str);
                    pendingPhotos.add(commentImage);
                }

                // Compression runs off the main thread; the result is posted through
                // messageHandler, created on the main thread, so the upload and UI work run there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < pendingPhotos.size(); i++) {
                            String filePath = pendingPhotos.get(i).getPath();
                            String compressedPath = ImageUtils.newPicturePath();
                            // When compression returns null the original path is kept, so that
                            // image is uploaded uncompressed.
                            if (ImageUtils.compressImage(filePath, compressedPath) != null) {
                                pendingPhotos.get(i).setPath(compressedPath);
                            }
                        }
                        Message msg = Message.obtain();
                        msg.obj = pendingPhotos;
                        messageHandler.sendMessage(msg);
                    }
                }).start();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        };
    }

    /**
     * Upload the selected photos asynchronously.
     */
    private void uploadPhotos(List<CommentPhoto> pendingPhotos) {
        // The progress dialog is dismissed on every path through handleResult, including empty
        // data and exceptions.
        uploadDialog = new CustomDialog(this, R.style.CustomDialog, "上传中");
        uploadDialog.show();
        List<File> images = new ArrayList<>();
        for (int i = 0; i < pendingPhotos.size(); i++) {
            File file;
            file = new File(pendingPhotos.get(i).getPath());
            images.add(file);
        }
        // All files go in one request with memberId and memberKey; onPostExecute forwards the
        // response string to handleResult.
        new ImageUploadTask("https://api.shop.example/mall-api-mobile/baseinfo/image/memberUpload.html", memberId, memberKey, images) {
            @Override
            protected void onPostExecute(String data) {
                handleResult(data);
            }

            @Override
            protected void handleResult(String data) {
                super.handleResult(data);
                try {
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.showRetryToast(activity);
                        uploadDialog.dismiss();
                        return;
                    }
                    AddPhotoResponse response = JsonUtils.fromJson(data, AddPhotoResponse.class);
                    if (response.getCode() == 0) {
                        String orderGoodsId = "" + orderComments.get(index).getGoodsId();
                        // Each returned URL is appended to the comment of the product at index and
                        // to uploadedPhotos, e.g. 2 uploaded images add 2 entries to both lists.
                        for (int i = 0; i < response.getUrls().size(); i++) {
                            CommentPhoto image = new CommentPhoto();
                            image.setImgUrl(response.getUrls().get(i).getUrl());
                            orderComments.get(index).getComment().getImgUrl().add(image);
                            uploadedPhotos.add(image);
                        }
                        showComments(orderComments);
                    } else {
                        ToastUtils.showMessageToast(activity, response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRetryToast(activity);
                }
                uploadDialog.dismiss();
            }

        }.execute();
    }

    /**
     * Show a photo gallery dialog in which a photo can be deleted.
     */
    private void showPhotoDialog(int position) {
        ShowCommentPhotoDialog dialog = new ShowCommentPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The dialog receives the photo list of the product at index, set by the tap that opened
        // it.
        bundle.putSerializable("images", (Serializable) orderComments.get(index).getComment().getImgUrl());
        dialog.setArguments(bundle);
        dialog.setStyle(0, R.style.ActionSheetDialogStyle);
        dialog.show(getFragmentManager(), "");
        dialog.setOnPhotoClickListener(new ShowCommentPhotoDialog.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(CommentPhoto photo, int position) {
                // Like onDeleteClick, the chosen photo is queued for server deletion, removed by
                // position and the blocks are redrawn.
                deletedPhotos.add(orderComments.get(index).getComment().getImgUrl().get(position));
                orderComments.get(index).getComment().getImgUrl().remove(position);
                showComments(orderComments);
            }
        });
    }

    /**
     * Open the image selector if the comment has room for more photos.
     */
    private void openPhotoPicker(Comment comment) {
        selectedPaths.clear();
        // Free slots left for this comment, e.g. 3 attached photos give 5 - 3 = 2; with 5 attached
        // the limit is 0 and only a toast is shown.
        int limit = MAX_COUNT;
        if (comment.getImgUrl().size() > 0) {
            limit = MAX_COUNT - comment.getImgUrl().size();
        }
        // The shared config is rebuilt with this limit and an empty preselection, so the next pick
        // counts only against this comment.
        pickerConfig.getBuilder()
                .multiSelect(true, limit)
                .pathList(new ArrayList<String>())
                .build();
        if (limit > 0) {
            showChoosePicDialog();
        } else {
            Toast.makeText(activity, "最多可以上传5张图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving without publishing removes the photos uploaded here, then closes the screen.
        removeUploadedPhotos();
        activity.finish();
    }

    /**
     * Deletes the photos uploaded on this screen from the server.
     */
    private void removeUploadedPhotos() {
        // No request is needed when nothing was uploaded.
        if (uploadedPhotos == null || uploadedPhotos.size() < 1) {
            return;
        }
        List<UrlBean> urls = new ArrayList<>();
        for (int i = 0; i < uploadedPhotos.size(); i++) {
            String imgUrl = uploadedPhotos.get(i).getImgUrl();
            UrlBean url = new UrlBean();
            url.setImgUrl(imgUrl);
            urls.add(url);
        }
        String urlList = JsonUtils.toJson(urls);
        Map<String, String> params = new HashMap<>();
        params.put("imgUrlList", urlList);
        params.put("memberId", memberId);
        // Both callers finish the activity right after this call, and the request uses the
        // application context; both callbacks ignore the result, so a failed removal is not
        // reported.
        executeRequest(HttpClient.request(getApplicationContext(),
                "https://api.shop.example/mall-api-mobile/baseinfo/image/memberRemove.html",
                params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {

                    }

                    @Override
                    public void onMessage(String msg) {

                    }
                },
                BaseResponse.class));
    }

    /**
     * Shows the dialog that lets the user choose between the camera and the
     * photo library.
     */
    private void showChoosePicDialog() {
        // The user's choice arrives in PicSourceListener, which opens the picker with
        // pickerConfig.
        ChoosePicDialog dialog = new ChoosePicDialog();
        dialog.setStyle(0, R.style.MyDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new PicSourceListener());
    }

    /**
     * Photo-source selection callback.
     */
    public class PicSourceListener implements ChoosePicDialog.PicChoiceListener {

        @Override
        public void onCameraSelected() {
            // Opens the camera with the current pickerConfig; captured images reach
            // pickerCallback.onSuccess.
            GalleryPick.getInstance().setGalleryConfig(pickerConfig)
                    .openCamera(activity);
        }

        @Override
        public void onAlbumSelected() {
            // For the album, opening the camera directly is switched off in the shared config
            // before it is handed to the picker.
            pickerConfig.getBuilder()
                    .isOpenCamera(false)
                    .build();
            GalleryPick.getInstance().setGalleryConfig(pickerConfig)
                    .open(activity);
        }

    }
}
