/*
 * Shows one category of messages as a paged pull-to-refresh list. The category comes from the
 * title and typeId extras that startActivity puts into the Intent. onCreate reads those extras,
 * builds the header and list, then fetches page 1 through initData. onRefresh and onLoadMore
 * change the shared page counter and call initData again, and its callback either replaces or
 * appends adapter rows. A tap hands the row's ContentBean to MessageNavigator; a long press asks
 * for confirmation and then calls deleteMessage, which removes the row only after the server
 * answers with code 0.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.adapter.MessageActiveAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.MessageNavigator;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageActiveListActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Starts with null data and is filled by initData replies; list positions from the XListView
     * are shifted down by one before they index into it.
     */
    private MessageActiveAdapter adapter;

    /**
     * Both are read from the Intent in readIntentExtras; typeId is sent as messageTypeId in both
     * the list and the delete requests.
     */
    private String title;
    private String typeId;
    /**
     * One-based page number sent with each list request; onRefresh resets it to 1 and onLoadMore
     * raises it.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a reply shorter than this turns load-more off.
     */
    private int pageSize = 20;

    /**
     * typeId is stored as a String, so 1 becomes "1", and reading it back with getStringExtra
     * works only because of this conversion.
     */
    public static void startActivity(Context mContext, String title, int typeId) {
        Intent intent = new Intent(mContext, MessageActiveListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId + "");
        mContext.startActivity(intent);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        typeId = getIntent().getStringExtra("typeId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        // Extras must be read before initView shows the title and before initData puts typeId into
        // the request.
        readIntentExtras();
        initView();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first start.
        initTracker("messageDetial", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(title);

        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(0, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
            }
        });
        // Load-more stays off until a reply brings a full page of pageSize rows.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        xlistview.setPadding(0, 0, 0, 20);
        adapter = new MessageActiveAdapter(this, null);

        xlistview.setAdapter(adapter);
        initEmptyView();
    }

    private void initListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("xlistview-onItemClick", position + "");
                // The code treats the click position as one ahead of the adapter index, so
                // position 1 is adapter item 0.
                MessageListResp.ResultBean.ContentBean contentBean = adapter.getItem(position - 1);

                markMessageRead(contentBean.getMessageId() + "", position - 1);
                MessageNavigator.dispatchMessage(activity, contentBean);
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("xlistview-onItemLong", position + "");
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // position is captured when the long press happens; the same minus-one
                        // shift picks the item, and deleteMessage later removes that shifted
                        // index.
                        deleteMessage(adapter.getItem(position - 1).getMessageId() + "", position - 1);
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the click listener does not also open
                // the message.
                return true;
            }
        });
    }

    //标记已读
    private void markMessageRead(String msgId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageId", msgId);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageRead.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        // On code 0 a new AlbumModel goes to EventBus.d; any other code shows the
                        // server's msg through onMessage as an error toast.
                        BaseResponse baseResponse = (BaseResponse) result;
                        if (baseResponse.getCode() == 0) {
                            // MessageListActivity.refrshMsg is a @Subscribe method that takes this
                            // same AlbumModel type.
                            EventBus.getDefault().post(new AlbumModel());
                        } else {
                            onMessage(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showErrorToast(activity, message);
                    }
                }, BaseResponse.class

        ));
    }

    //删除消息
    private void deleteMessage(String msgId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageId", msgId);
        // Both the message id and the category id are sent, whereas MessageListActivity sends "0"
        // as messageId together with a type id.
        params.put("messageTypeId", typeId);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/deleteMessageType.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        if (baseResponse.getCode() == 0) {
                            EventBus.getDefault().post(new AlbumModel());
                            // The row leaves the adapter only after code 0, so a failed delete
                            // keeps it on screen; removing the last row shows the empty layout.
                            adapter.removeItem(position);
                            if (adapter.getItems().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero code reuses onMessage to show the server's msg as an
                            // error toast.
                            onMessage(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showErrorToast(activity, message);
                    }
                }, BaseResponse.class

        ));
    }

    /**
     * initData and deleteMessage show or hide the empty layout; only its text and image are set
     * here.
     */
    private void initEmptyView() {
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageTypeId", typeId);
        params.put("isNewVersion", "3");
        // page and pageSize go as decimal strings, such as "2" and "20".
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageList.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        MessageListResp resp = (MessageListResp) result;
                        if (resp.getCode() == 0) {
                            // Page 1 comes from onCreate or a pull refresh, so it replaces the
                            // adapter data and ends the refresh animation; later pages are
                            // appended instead.
                            if (page == 1) {
                                EventBus.getDefault().post(new AlbumModel());
                                xlistview.stopRefresh();
                                // An empty first page shows the empty layout and clears the
                                // adapter data.
                                if (resp.getResult().getContent().isEmpty()) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    adapter.replaceItems(resp.getResult().getContent());
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(resp.getResult().getContent());
                                }
                            } else {
                                adapter.appendItems(resp.getResult().getContent());
                            }

                            // With pageSize 20, a reply of 20 rows keeps load-more on, while a
                            // reply of 7 rows turns it off.
                            if (resp.getResult().getContent().size() < pageSize) {
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        // A failed first page ends the refresh and shows the empty layout; a
                        // failure on a later page steps the counter back so that page is asked
                        // for again.
                        if (page == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            xlistview.stopLoad();
                        }
                        ToastUtils.showErrorToast(MessageActiveListActivity.this, message);
                    }
                }, MessageListResp.class

        ));
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next reply replace the rows rather than append them.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so the reply handler in initData sees a page
        // above 1 and appends.
        page++;
        initData();
    }
}
