/*
 * Draws a shipment tracking timeline: each row shows a time and a station text with phone numbers
 * made clickable. Each row also has a dot between connector lines, and their visibility depends on
 * whether the row is first or last.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.TransportInfo;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class TransportInfoAdapter extends CommonAdapter<TransportInfo> {
    private List<TransportInfo> list;
    private Context context2;

    public TransportInfoAdapter(Context context, List<TransportInfo> list, int layoutId) {
        super(context, list, layoutId);
        this.inflater = LayoutInflater.from(context);
        this.context2 = context;
        this.list = list;
    }

    @Override
    public void convert(CommonViewHolder holder, TransportInfo transportInfo, int
            position) {
        View lines = holder.getView(R.id.v_lines);
        View header = holder.getView(R.id.v_line);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_transport_point);
        // The first row hides the upper connector and uses a distinct dot, so the timeline starts
        // at that point.
        if (position == 0) {
            header.setVisibility(View.INVISIBLE);
            imageView.setImageResource(R.drawable.shape_trans_info);
        } else {
            header.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.shape_trans_info_point);
        }

        // The last row hides the lower connector; with a single entry, both connectors are hidden.
        if (position == getCount() - 1) {
            lines.setVisibility(View.INVISIBLE);
        } else {
            lines.setVisibility(View.VISIBLE);
        }
        holder.setText2(R.id.tv_transport_info_time, transportInfo.getAcceptTime());
        TextView infoText = (TextView) holder.getView(R.id.tv_transport_info);
        if (!TextUtils.isEmpty(transportInfo.getAcceptStation())) {
            infoText.setText(TextFormatUtils.linkifyPhones(context2, transportInfo
                    .getAcceptStation(), null));
            // LinkMovementMethod makes the link spans produced by linkifyPhones respond to taps.
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Clears text left over from a recycled row.
            infoText.setText("");
        }
    }
}
