/*
 * Shows a full-screen list of promotions passed in through the fragment arguments and lets the
 * user pick one. onCreateView inflates the layout, binds the views, sets a fixed title and fills
 * the list, then onActivityCreated stretches the dialog window over the screen. Each row shows a
 * selected or unselected icon from the promotion's used flag. Tapping a row dismisses the dialog
 * and posts a RangeBean on the default EventBus, so the choice reaches event subscribers rather
 * than a callback. Either close view only dismisses.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.bean.Promotion;
import com.fenlalia.jyw.event.RangeBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChooseActivityTypeDialog extends DialogFragment {
    private View rootView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_activity)
    ListView listView;
    private ActivityTypeAdapter adapter;
    private List<Promotion> promotions;
    /**
     * Callers must store a Serializable List of Promotion under this key. setupListView reads it
     * without a check, so creating the dialog without arguments throws a NullPointerException.
     */
    public static final String PMT_LIST_KEY="pmtList";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, which is why it
        // happens here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_activity_list, container, false);
        ButterKnife.bind(this, rootView);
        tv_title.setText("优惠");
        setupListView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizing needs the dialog window to exist. MATCH_PARENT in both directions makes the
        // dialog cover the screen.
        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setLayout(width, height);
    }

    private void setupListView() {
        // The footer is added before setAdapter because on older platform versions ListView
        // accepts footers only before an adapter is set.
        View footerView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_footer_view,null,false);
        listView.addFooterView(footerView);
        // The adapter is built with the promotions field as it stands, which is null on a fresh
        // instance. The real list is read from the arguments below and pushed in through
        // replaceItems.
        adapter=
                new ActivityTypeAdapter(getActivity(),promotions);
        listView.setAdapter(adapter);

        promotions= (List<Promotion>) getArguments().getSerializable(PMT_LIST_KEY);
        adapter.replaceItems(promotions);
    }

    @OnClick({R.id.tv_close, R.id.tv_close1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
            case R.id.tv_close1:
                dismiss();
                break;
        }
    }

    public class ActivityTypeAdapter extends CommonAdapter<Promotion>{

        public ActivityTypeAdapter(Context context, List<Promotion> items) {
            super(context, items, R.layout.item_choose_activity_type);
        }

        @Override
        public void convert(CommonViewHolder holder, final Promotion promotion, int position) {
            ImageView iv_img= (ImageView) holder.getView(R.id.iv_img);
            // Only an isUsed value of exactly 1 shows the selected icon; 0 or any other value
            // shows the unselected one.
            if (promotion.getIsUsed()==1){
                iv_img.setImageResource(R.drawable.icon_choose_activity_type_select);
            }else {
                iv_img.setImageResource(R.drawable.icon_choose_activity_type_unselect);
            }

            holder.setText2(R.id.tv_title,promotion.getShowText());
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the event is posted. The event carries the
                    // promotion's product id, promotion id and product code for whichever
                    // subscriber handles the chosen range.
                    dismiss();
                    //发送所选优惠的范围事件
                    EventBus.getDefault().post(new RangeBean(promotion.getProductId(),promotion.getPmtId(),promotion.getProductCode()));
                }
            });


        }
    }
}
