/*
 * Lets list adapters reuse inflated rows: get either inflates a new row and tags it with a holder,
 * or recovers the holder from a recycled row's tag and updates its position. Each holder caches
 * child views by id. The setters look views up through that cache and return the holder, so calls
 * can be chained.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {
    private int position;

    private View convertView;
    private Context context;

    /**
     * Child views keyed by resource id, filled lazily by getView so that an id already found is
     * not searched again in the same row.
     */
    private SparseArray<View> views;


    public CommonViewHolder(final Context context, ViewGroup parent, View convertView, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        // A fresh row is always inflated here; tagging it with this holder is what lets get find
        // it again when the row is recycled.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, ViewGroup parent, View convertView, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, convertView, layoutId, position);
        }
        // A recycled row whose tag is not a CommonViewHolder fails this cast; a row with no tag
        // yields null.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        if (holder != null) {
            // Only the position changes on reuse; the cached child views stay valid because they
            // belong to the same row.
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the actual view, or a
        // ClassCastException appears at the call site.
        return (T) view;
    }

    public CommonViewHolder setText2(int viewId, String text) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setTextHideEmpty(int viewId, String text) {
        TextView textView = (TextView) getView(viewId);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view instead of
        // showing empty text.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        return this;
    }

    public CommonViewHolder setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setVisibility2(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setTextVisible(int viewId, String text) {
        TextView textView = (TextView) getView(viewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView textView = (TextView) getView(viewId);
        textView.setTextColor(context.getResources().getColorStateList(textColorRes));
        return this;
    }

    public CommonViewHolder setTextColor2(int viewId, String color) {
        TextView view = (TextView) getView(viewId);
        // Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it can't parse.
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    public CommonViewHolder setImage(int viewId, String url) {
        ImageView view = (ImageView) getView(viewId);
        return this;
    }
}
