/*
 * Shows a full-screen, untitled dialog with a fixed list of reason strings. Tapping a row passes
 * that row's text to a registered ConditionSelectListener and closes the dialog. onCreateView
 * binds the views, sets up the list with its adapter, and then loads the strings into that
 * adapter. onActivityCreated runs later and stretches the window to fill the screen. The cancel,
 * ok and empty views only dismiss the dialog.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConditionListDialog extends DialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.lv_condition)
    ListView lv_condition;

    private View rootView;
    private List<String> conditions;
    private ConditionAdapter adapter;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requests no title bar, so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_condition_list, container, false);
        ButterKnife.bind(this, rootView);
        // setupListView creates the adapter that loadConditions relies on, so this order is
        // required. loadConditions then hands its finished list to the adapter through
        // replaceItems.
        setupListView();
        loadConditions();
        return rootView;
    }

    /**
     * Set only through setListener. When it is null, a row tap still dismisses the dialog but
     * reports nothing.
     */
    ConditionSelectListener listener;

    public interface ConditionSelectListener {
        public void onItemClick(String condition);
    }

    private void setupListView(){
        adapter = new ConditionAdapter(getActivity(), conditions);
        lv_condition.setAdapter(adapter);
        lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row's index in conditions, so tapping the first row delivers the
                // first string added in loadConditions.
                if (listener != null) {
                    listener.onItemClick(conditions.get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions makes the dialog window fill the screen instead of
        // wrapping its content.
        window.setLayout(width, height);
    }

    private void loadConditions(){
        // A new list is built on every call, so re-creating the view gives the same eleven
        // entries, not duplicates.
        conditions = new ArrayList<>();
        conditions.add("收件信息错误");
        conditions.add("发票信息有误");
        conditions.add("未使用优惠券");
        conditions.add("商品买错了（型号、数量等）");
        conditions.add("重复下单/误下单");
        conditions.add("未按约定时间发货");
        conditions.add("支付方式有误/无法支付");
        conditions.add("其他渠道价格更低");
        conditions.add("该商品示例药房降价了");
        conditions.add("不想要了");
        conditions.add("其他原因");
        adapter.replaceItems(conditions);
    }

    @OnClick({R.id.tv_empty, R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View v){
        // All three ids fall through to the same dismiss. None of them passes a choice to the
        // listener.
        switch (v.getId()){
            case R.id.tv_ok:
            case R.id.tv_empty:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(ConditionSelectListener listener){
        this.listener = listener;
    }

    /**
     * Adapter for the list rows: each String is written into tv_condition of an item_condition
     * row.
     */
    public class ConditionAdapter extends com.fenlalia.jyw.adapter.CommonAdapter<String>{
        public ConditionAdapter(Context context, List<String> mDatas) {
            super(context, mDatas, R.layout.item_condition);
        }
        @Override
        public void convert(CommonViewHolder holder, String condition, int position) {
            holder.setText2(R.id.tv_condition, condition);
        }
    }

}
