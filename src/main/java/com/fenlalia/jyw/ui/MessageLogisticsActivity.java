/*
 * Shows one message type as a paged, pull-to-refresh list where each entry can be opened or
 * deleted. startActivity puts the title and type id into the intent. onCreate binds the views,
 * reads those extras, builds the header and an empty adapter, requests page 1 and then attaches
 * the item listeners. Every list response either replaces the adapter data (page 1) or appends to
 * it, and decides whether load-more stays enabled. onRefresh and onLoadMore only reset or advance
 * the shared pageNo before calling initData again.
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
import com.fenlalia.jyw.adapter.LogisticsMessageAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.MessageNavigator;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 物流信息
 *
 * */
public class MessageLogisticsActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Read from the intent as a string and sent unchanged with both the list and the delete
     * requests.
     */
    private String messageTypeId; //消息类型
    /**
     * Read inside the list callback when the response arrives, not when the request is sent, so
     * callers must set it before calling initData.
     */
    private int pageNo = 1; // 默认第一页
    /**
     * Sent as the page size, and also used as the threshold: any page with fewer items than this
     * turns load-more off.
     */
    private int pageSize = 20; //每页条数
    /**
     * Created with null data in initView; the item listeners and every callback use it, so
     * initView must run before any of them.
     */
    private LogisticsMessageAdapter adapter;
    /**
     * These five view fields stay null until ButterKnife.bind runs in onCreate.
     */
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

    private String title;


    /**
     * The int type id is stored as a string so that loadIntentExtras can read it with
     * getStringExtra; for example, 7 is stored as "7".
     */
    public static void startActivity(Context context, String title, int typeId) {
        Intent intent = new Intent(context, MessageLogisticsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId + "");
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which shows the title, and before initData, which sends
     * messageTypeId.
     */
    private void loadIntentExtras() {
        title = this.getIntent().getStringExtra("title");
        messageTypeId = this.getIntent().getStringExtra("typeId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);

        // Binding comes first so the view fields are set before initView touches them.
        ButterKnife.bind(this);
        loadIntentExtras();
        initView();
        initData();
        // The listeners are attached last because they look up items in the adapter that initView
        // creates.
        setItemListeners();
    }

    /**
     * 设置list的点击事件
     */
    private void setItemListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("xlistview-onItemClick", position + "");

                // The adapter index is the list position minus one, so tapping position 1 reads
                // the adapter's first item.
                MessageListResp.ResultBean.ContentBean contentBean = adapter.getItem(position - 1);
                markMessageRead(contentBean.getMessageId() + "", position - 1);
                MessageNavigator.dispatchMessage(activity,contentBean);
            }
        });
        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                Log.d("xlistview-onItemLong", position + "");
                // A long press asks for confirmation before deleting anything. Returning true
                // below marks the long press as consumed, so no normal click follows it.
                final CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The captured final position gets the same minus-one shift, both to look
                        // up the messageId and as the index to remove once the server accepts the
                        // delete.
                        deleteMessage(adapter.getItem(position - 1).getMessageId() + "", position - 1);
                        dialog.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 标注消息已读
     */
    private void markMessageRead(String messageId, final int position) {
        // Sends the inherited memberId with the messageId. A zero code only posts an AlbumModel;
        // any other code passes its message to onMessage, which shows a toast.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("messageId", messageId);

        executeRequest(HttpClient.request(this, "https://api.example/mall-api-mobile/message/messageRead.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse response = (BaseResponse) obj;
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new AlbumModel());
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, BaseResponse.class));
    }

    /**
     * 删除消息类型
     */
    private void deleteMessage(String messageId, final int position) {
        // The request carries the member, the message and the current messageTypeId. The row is
        // removed locally only after a zero code.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("messageId", messageId);
        map.put("messageTypeId", messageTypeId);

        executeRequest(HttpClient.request(this, "https://api.example/mall-api-mobile/message/deleteMessageType.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse response = (BaseResponse) obj;
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new AlbumModel());
                    // If this removal leaves the adapter empty, the empty layout is shown again.
                    adapter.removeItem(position);
                    if (adapter.getItems().isEmpty()) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, BaseResponse.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to the tracker on every resume, not only on the first start.
        initTracker("messageDetial", "");
    }

    @Override
    protected void initView() {
        //顶部栏
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(title);
        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment lookMoreFragment = new LookMoreFragment();
                lookMoreFragment.setStyle(0, R.style.look_more_dialog_style);
                lookMoreFragment.show(getFragmentManager(), "");
            }
        });
        // Pull-to-refresh is on from the start; load-more stays off until a full page has arrived.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);//去掉分割线
        xlistview.setPadding(0, 0, 0, 20);

        // showEmptyState only sets the empty text and image; whether llEmpty is visible is decided
        // later by the responses.
        adapter = new LogisticsMessageAdapter(this, null);
        xlistview.setAdapter(adapter);
        showEmptyState();
    }


    private void showEmptyState() {
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    @Override
    protected void initData() {
        // Built fresh on every call from the current fields; for example, after two load-more
        // calls page is sent as "3" and size as "20".
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageTypeId", messageTypeId);
        params.put("isNewVersion", "3");

        params.put("page", pageNo + "");
        params.put("size", pageSize + "");

        executeRequest(HttpClient.request(
                this, "https://api.example/mall-api-mobile/message/messageList.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        MessageListResp listResp = (MessageListResp) obj;
                        if (listResp.getCode() == 0) {//更新数据
                            // Page 1 covers both the first load and a pull-to-refresh, so the
                            // refresh indicator is stopped here.
                            if (pageNo == 1) {
                                //第一页时 设置数据
                                EventBus.getDefault().post(new AlbumModel());
                                xlistview.stopRefresh();
                                // An empty first page shows the empty layout and does not call
                                // setData.
                                if (listResp.getResult().getContent().isEmpty()) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(listResp.getResult().getContent());
                                }
                            } else {
                                //第二页开始 追加列表
                                adapter.appendItems(listResp.getResult().getContent());
                            }

                            // A full page of 20 items keeps load-more enabled; a page of 13
                            // disables it because there are no more items to fetch.
                            if (listResp.getResult().getContent().size() < pageSize) {
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        } else {
                            // A non-zero code is handled the same way as a request error, through
                            // onMessage.
                            onMessage(listResp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Only a first-page failure stops the refresh and shows the empty layout;
                        // a failure on a later page only shows a toast.
                        if (pageNo == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showMessageToast(MessageLogisticsActivity.this,msg);
                    }
                },
                MessageListResp.class));
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo before initData makes the callback treat the response as page 1 and
        // replace the data instead of appending it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; for example, pageNo goes from 1 to 2 and the
        // callback appends page 2 to the list.
        pageNo++;
        initData();
    }

}
