/*
 * Supplies one grid cell per supported card, each showing that card's app icon loaded with Glide
 * into a recycled holder's ImageView.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.SupportCard;

import java.util.List;

public class SupportCardAdapter extends BaseAdapter {
    private Context context;
    private List<SupportCard> cards;

    public SupportCardAdapter(Context context, List<SupportCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so getItem and getView are never asked for a position
        // when there are no cards.
        return cards != null && cards.size() > 0 ? cards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_for_card, parent, false);
            holder.cardIcon = (ImageView) convertView.findViewById(R.id.iv_card);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        // Loads on every bind, even for recycled views, so a reused cell always gets the icon of
        // the card at its new position; SOURCE caching keeps the original download on disk.
        Glide.with(context).load(cards.get(i).getCardIconUrlApp())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.cardIcon);

        return convertView;
    }

    class CardViewHolder {
        ImageView cardIcon;
    }
}
