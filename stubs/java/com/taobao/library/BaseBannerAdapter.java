// Stand-in for VerticalBannerView's BaseBannerAdapter (the library is not served).
package com.taobao.library;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The items a VerticalBannerView shows in turn: makes an item view and fills it with an item. */
public abstract class BaseBannerAdapter<T> {
    private List<T> data;
    private VerticalBannerView banner;

    public BaseBannerAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Replaces the items; an attached banner starts over from the first one. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (banner != null) {
            banner.dataChanged();
        }
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    void attach(VerticalBannerView banner) {
        this.banner = banner;
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T item);
}
