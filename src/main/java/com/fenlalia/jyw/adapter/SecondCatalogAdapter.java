/*
 * Renders second-level catalogs as a titled section with a nested grid of their third-level
 * entries. A tap on a grid cell goes either to the product list or to a web page. Rows are
 * recycled through a view-holder tag, and each bind builds a fresh inner adapter and click
 * listener for that row's children.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.SecondCatalog;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.ui.WebViewActivity;
import com.fenlalia.jyw.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SecondCatalogAdapter extends BaseAdapter {
    private Context context;
    private List<SecondCatalog> catalogs;

    public SecondCatalogAdapter(Context context, List<SecondCatalog> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return catalogs != null && catalogs.size() > 0 ? catalogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_and_second_category, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_second_category);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // A catalog with no third-level entries keeps its position in the list, but both its title
        // and its grid are set to GONE.
        if (catalogs.get(position).getThirdCatalog() != null && catalogs.get(position).getThirdCatalog().size() > 0) {
            holder.nameView.setText(catalogs.get(position).getCatalog_name());
            // A new inner adapter on every bind means a recycled row always shows the children of
            // its current catalog.
            CategoryAdapter thirdAdapter = new CategoryAdapter(context, catalogs.get(position).getThirdCatalog());
            holder.gridView.setAdapter(thirdAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position picks the outer catalog and position1 the tapped child, e.g. the
                    // second child of the first catalog reads index 0, then index 1.
                    String cateLinkUrl = catalogs.get(position).getThirdCatalog().get(position1).getCateLinkUrl();
                    String catalog_name = catalogs.get(position).getThirdCatalog().get(position1).getCatalog_name();
                    // An empty link sends an analytics event and opens the product list by catalog
                    // id; any non-empty link opens the web view with the child's name and image
                    // instead.
                    if (TextUtils.isEmpty(cateLinkUrl)) {
                        reportCategoryClick();
                        ProductListActivity.goProductListActivity(context, catalogs.get(position).getThirdCatalog().get(position1).getCatalogId() + "", "");
                    } else {
                        WebViewActivity.goWebViewActivity(context, cateLinkUrl, catalog_name, catalogs.get(position).getThirdCatalog().get(position1).getProCatalogImg());
                    }
                }
            });
            holder.nameView.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Sends one analytics event under the CategorySearch id, passing the value 2 and a fixed
     * label.
     */
    private void reportCategoryClick() {
        List<String> name = new ArrayList<String>();
        name.add("CategorySearch");
        MobclickAgent.onEvent(context, name, 2, "点击三级分类");
    }

    class CategoryViewHolder {
        TextView nameView;
        MyGridView gridView;
    }

}
