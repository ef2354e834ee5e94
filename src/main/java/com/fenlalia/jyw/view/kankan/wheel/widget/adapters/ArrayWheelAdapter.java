/*
 * Turns an array into single-line centered TextViews for a wheel, dims every row except the
 * selected one, and notifies registered DataSetObservers whenever the text style or the selection
 * changes so the wheel redraws.
 */
package com.fenlalia.jyw.view.kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用数组做数据的滚轮适配器：每项是一行居中的文字，选中项用设定的颜色，其余项颜色变淡。
 *
 * @param <T> 数组元素类型，显示它的 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();
    private int textColor = 0xFF585858;
    private int textSize = 18;
    /**
     * -1 means no selection is known, and then no row is dimmed.
     */
    private int selectedIndex = -1;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置文字颜色，参数是颜色资源 id（如 R.color.xxx）。
     */
    public void setTextColor(int colorResId) {
        // Reads the color from resources and notifies observers so the wheel redraws with it.
        this.textColor = context.getResources().getColor(colorResId);
        notifyDataChangedEvent();
    }

    /**
     * 设置文字大小，单位 sp。
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices return null; the wheel asks getEmptyItem for those rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = textView(convertView);
        T item = items[index];
        view.setText(item == null ? "" : item.toString());
        int color = textColor;
        // Non-selected rows keep the RGB and get half the alpha; e.g. an alpha of 255 becomes 127.
        if (selectedIndex >= 0 && index != selectedIndex) {
            color = Color.argb(Color.alpha(textColor) / 2, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        }
        view.setTextColor(color);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText("");
        return view;
    }

    /**
     * Reuses a convert view only if it is a TextView and applies the full style on every call, so
     * recycled views pick up text size changes; padding is 8dp on all sides.
     */
    private TextView textView(View convertView) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void updateSelectItem(int clickedTag) {
        // Observers are notified only when the selected index actually changes; repeating the same
        // index is a no-op.
        if (selectedIndex != clickedTag) {
            selectedIndex = clickedTag;
            notifyDataChangedEvent();
        }
    }

    protected void notifyDataChangedEvent() {
        // Iterates over a copy so an observer may register or unregister during the callback.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
