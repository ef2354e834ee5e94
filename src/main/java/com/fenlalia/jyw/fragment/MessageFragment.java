/*
 * Shows the member's message categories in a pull-to-refresh list and opens the matching message
 * screen when one is tapped. The list is fetched from the server when the view is created, on each
 * pull-down, and whenever an AlbumModel event arrives on the EventBus. Each successful reply
 * replaces the adapter's items and shows or hides the empty-state layout. A long press asks for
 * confirmation and then sends a delete request for that category. The row is removed only after
 * the server answers with code 0. View binding and the EventBus registration are created in
 * onCreateView and released together in onDestroyView.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.MessageTypeAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageTypeListResp;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.MessageActiveListActivity;
import com.fenlalia.jyw.ui.MessageLogisticsActivity;
import com.fenlalia.jyw.ui.MessageNotifyActivity;
import com.fenlalia.jyw.ui.MessageServiceListActivity;
import com.fenlalia.jyw.ui.MessageShareMoneyListActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息页面
 **/
public class MessageFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.iv_ad_empty)
    ImageView ivAdEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Holds the categories currently shown; the click, long-click and delete handlers all index
     * into it.
     */
    private MessageTypeAdapter adapter;
    private Context context;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView, because initView and the listeners use the bound
        // views.
        View view = View.inflate(getActivity(), R.layout.activity_list_empty, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Paired with the unregister in onDestroyView, so refrshMsg can only run while the bound
        // views exist.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListeners();
        return view;
    }

    /**
     * Any posted AlbumModel reloads the whole category list; the event's contents are not read.
     */
    @Subscribe
    public void refrshMsg(AlbumModel model) {
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("消息",-1);
        headerLayout.setBackground(getResources().getColor(R.color.new_red));
        // The right header button opens the look-more dialog with the "istab" argument set to
        // true.
        headerLayout.showRightImgButton(R.drawable.icon_look_more_write, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment moreFragment = new LookMoreFragment();
                moreFragment.setStyle(0,R.style.look_more_dialog_style);
                Bundle args = new Bundle();
                args.putBoolean("istab", true);
                moreFragment.setArguments(args);
                moreFragment.show(getActivity().getFragmentManager(), "");
            }
        });
        // Only pull-to-refresh is enabled; because pull-load stays off, the empty onLoadMore is
        // never needed.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        // Starts with no list; the first successful initData reply fills it.
        adapter = new MessageTypeAdapter(context, null);
        xlistview.setAdapter(adapter);
        // Only sets the empty hint's text and image; its visibility is switched in the request
        // callbacks.
        showEmptyHint();
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("isNewVersion", "3");
        executeRequest(HttpClient.request(context, "https://api.pharmacy.example/mall-api-mobile/message/selectMessageType.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        MessageTypeListResp mResp = (MessageTypeListResp) response;
                        // A non-zero code is routed through onMessage, so the refresh indicator
                        // still stops and the server message is shown as a toast.
                        if (mResp.getCode() == 0) {
                            xlistview.stopRefresh();
                            // Both branches replace the items, so an empty reply also clears rows
                            // left from an earlier load.
                            if (mResp.getResult().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                                adapter.replaceItems(mResp.getResult());
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                adapter.replaceItems(mResp.getResult());
                            }
                        } else {
                            onMessage(mResp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        xlistview.stopRefresh();
                        ToastUtils.showErrorToast(context, errorMsg);
                    }
                }, MessageTypeListResp.class));
    }

    private void initListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.d("xlistview-onItemClick", position + "");
                // The adapter index is the list position minus one; for example, a tap on position
                // 3 reads adapter item 2.
                MessageTypeListResp.ResultBean resultBean = adapter.getItem(position - 1);
                // Types 1, 2, 3, 4 and 6 each open their own screen with the subject name and
                // type; 5 and any other value do nothing.
                switch (resultBean.getLargeType()) {// 消息 大类型
                    case 1:// 活动
                        MessageActiveListActivity.startActivity(context, resultBean.getSubjectName(), resultBean.getLargeType());
                        break;
                    case 2:// 物流
                        MessageLogisticsActivity.startActivity(context, resultBean.getSubjectName(), resultBean.getLargeType());
                        break;
                    case 3:// 分享赚钱
                        MessageShareMoneyListActivity.startActivity(context, resultBean.getSubjectName(), resultBean.getLargeType());
                        break;
                    case 4:// 客服
                        MessageServiceListActivity.startActivity(context, resultBean.getSubjectName(), resultBean.getLargeType());
                        break;
                    case 6:// 通知
                        MessageNotifyActivity.startActivity(context, resultBean.getSubjectName(), resultBean.getLargeType());
                        break;
                    default:
                        break;
                }
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                Log.d("xlistview-onItemLong", position + "");
                // position is final so that the confirm callback deletes the row that was
                // long-pressed, even though it runs later.
                final CommonDialog commonDialog = new CommonDialog();
                Bundle title = new Bundle();
                title.putString("title", "确认要删除该消息吗？");
                commonDialog.setArguments(title);
                commonDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                commonDialog.show(getFragmentManager(), "");
                commonDialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sends the item's id as a string and passes the same adapter index, so a
                        // successful reply removes exactly that row.
                        deleteMessageType(adapter.getItem(position - 1).getId() + "", position - 1);
                        commonDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
    }

    private void showEmptyHint() {
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    /**
     * typeId is the server id of the category; position is the adapter index to drop once the
     * server confirms.
     */
    private void deleteMessageType(final String typeId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        params.put("messageId", "0");
        params.put("messageTypeId", typeId);
        executeRequest(HttpClient.request(context, "https://api.pharmacy.example/mall-api-mobile/message/deleteMessageType.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        BaseResponse resp = (BaseResponse) response;
                        if (resp.getCode() == 0) {
                            // The row is removed only on code 0; when it was the last row, the
                            // empty layout is shown.
                            adapter.removeItem(position);
                            if (adapter.getItems().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        // Failures only show a toast; the list keeps the row.
                        ToastUtils.showErrorToast(context, errorMsg);
                    }
                }, BaseResponse.class
        ));
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
