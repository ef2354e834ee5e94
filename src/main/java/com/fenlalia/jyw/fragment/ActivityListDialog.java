/*
 * Shows a full-screen dialog listing the promotions passed in its arguments, and opens the
 * participating-products screen for the row the user taps. onCreateView inflates the layout, binds
 * views with ButterKnife and fills the list; onActivityCreated then stretches the window. A row
 * click dismisses the dialog before starting ProductParticipateActivity with that promotion's ids
 * and text.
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
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.bean.Promotion;
import com.fenlalia.jyw.ui.ProductParticipateActivity;

import java.util.List;

public class ActivityListDialog extends DialogFragment {
    @BindView(R.id.lv_activity)
    ListView listView;
    private View contentView;

    private List<Promotion> promotions;
    private PromotionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog gets its content, which DialogFragment sets from the
        // view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog closes it just like the close views.
        getDialog().setCanceledOnTouchOutside(true);

        contentView = inflater.inflate(R.layout.dialog_activity_list, container, false);
        ButterKnife.bind(this, contentView);

        setupList();

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        // Stretches the dialog's window to fill the screen in both directions once the window
        // exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The adapter is attached first, and the promotions read from the arguments reach it through
     * replaceItems. The arguments must hold a serializable List<Promotion> under "activityList",
     * and getArguments() returning null throws here.
     */
    private void setupList(){
        adapter = new PromotionAdapter(getActivity(), promotions);
        listView.setAdapter(adapter);

        Bundle bundle = getArguments();
        promotions = (List<Promotion>) bundle.getSerializable("activityList");
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_footer_view, null, false);
        // The footer sits after the last promotion row.
        listView.addFooterView(footerView);
        adapter.replaceItems(promotions);
    }

    /**
     * Both close views only dismiss; nothing is reported back to the host.
     */
    @OnClick({R.id.tv_close1, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close1:
            case R.id.tv_close:
                // 关闭
                dismiss();
        }
    }

    public class PromotionAdapter extends CommonAdapter<Promotion>{

        public PromotionAdapter(Context context, List<Promotion> datas) {
            super(context, datas, R.layout.item_activity);
        }

        @Override
        public void convert(CommonViewHolder holder, final Promotion item, int position) {
            ImageView ivActivity = (ImageView) holder.getView(R.id.iv_activity);
            // Only pmtType 21 and 23 set an icon; any other type leaves the row's ImageView as it
            // is.
            switch (item.getPmtType()){
                case 21:
                    ivActivity.setImageResource(R.drawable.icon_reduced_for_detail);
                    break;
                case 23:
                    ivActivity.setImageResource(R.drawable.icon_redemption_for_detail);
                    break;
            }
            holder.setText2(R.id.tv_activity_title, item.getShowText());
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // The numeric ids are turned into strings by concatenation, so a pmtId of 15
                    // is passed as "15".
                    ProductParticipateActivity.goProductParticipateActivityForPmtId(getActivity(),
                            item.getPmtId()+"",
                            item.getPmtType(),
                            item.getProductId()+"",
                            item.getProductCode(),
                            item.getShowText());
                }
            });
        }
    }
}
