/*
 * Supplies an adapter view with one cell per SecondCatalog, showing its catalog name and image.
 * getCount reports zero for a null list, so getItem and getView are only asked about positions
 * inside the list. getView inflates and sizes a cell only when no recycled view is offered, and
 * keeps the cell's child views in a CategoryViewHolder stored as the view's tag. On later calls it
 * rebinds only the text and the image.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.SecondCatalog;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.util.List;

/**
 * 商品分类适配器
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<SecondCatalog> catalogs;

    public CategoryAdapter(Context context, List<SecondCatalog> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells instead of throwing.
        return (catalogs != null && catalogs.size() > 0 ? catalogs.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return catalogs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        // Sizing runs only for newly inflated cells; recycled cells keep the layout params set
        // here.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_category, viewGroup, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_category);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);

            //适配
            int gridItemWidth = (ScreenUtils.getScreenWidth(context) -
                    ScreenUtils.dp2px(context, 120)) / 3;
            // The cell width is the screen width minus 120 dp, split in three, and the image is a
            // square 24 dp narrower than the cell. For example, on a 1080 px screen where dp2px
            // gives 360 for 120 and 72 for 24, cells are (1080 - 360) / 3 = 240 px and images are
            // 168 px.
            int imageViewWidth = gridItemWidth - ScreenUtils.dp2px(context, 24);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(gridItemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 6 dp left and bottom margins space neighbouring cells.
            linearParams.setMargins(ScreenUtils.dp2px(context, 6), 0, 0,
                    ScreenUtils.dp2px(context, 6));
            holder.itemLayout.setLayoutParams(linearParams);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams
                    (imageViewWidth, imageViewWidth);
            imageParams.setMargins(0, ScreenUtils.dp2px(context, 12), 0, 0);
            holder.imageView.setLayoutParams(imageParams);

            // The tag carries the holder so the else branch can reuse the child views without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        String catalogName = catalogs.get(i).getCatalog_name();
        holder.nameView.setText(catalogName);

        // Glide caches the source image on disk and shows the placeholder while loading and on
        // error. Loading into the recycled ImageView replaces any earlier request on that view.
        Glide.with(context).load(catalogs.get(i).getProCatalogImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(holder.imageView);

        return convertView;
    }

    /**
     * Holds the three child views of one cell; one instance is created per inflated view.
     */
    class CategoryViewHolder {
        TextView nameView;
        ImageView imageView;
        LinearLayout itemLayout;
    }
}
