/*
 * Shows a combination picker: each group becomes a titled row of equal-width, single-line text
 * chips. A chip is drawn selected when its product id equals selectedProductId. Binding stores
 * each row's chips in skuViewGrid, and a tap stores the chip's text in the public selectedValue
 * and reports the group and index through SKUView.SKUInterface. The caller then moves the
 * highlight with setSelectedProductId or swaps data with refreshData, both of which rebind every
 * row. selectValue builds a "+"-joined label from chips in other groups that share the tapped
 * chip's product id.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductZuHeResponse;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.view.SKUView;
import com.fenlalia.jyw.view.TagsLayout;

import java.util.List;

/**
 * 组合选择器Adapter
 */

public class ZuHeAdapter extends HeaderFooterAdapter<ProductZuHeResponse.ProductZuheBean> {

    private final int MODE_SELECT = 0x100;
    private final int MODE_DESELECT = 0x101;

    private Context context;
    private SKUView.SKUInterface valueListener;

    private TextView[] skuViews;
    /**
     * Filled group by group as rows bind; selectValue indexes it directly, so every group must
     * have been bound before it runs.
     */
    private TextView[][] skuViewGrid;

    /**
     * Text of the last tapped chip, readable by the caller once the listener has fired.
     */
    public String selectedValue;
    private int selectedProductId;
    private boolean initialized = true;


    /**
     * productId chooses which chips start highlighted; grid rows stay empty until each group is
     * bound.
     */
    public ZuHeAdapter(Context context, List<ProductZuHeResponse.ProductZuheBean> items,int productId) {
        super(items);
        this.context = context;
        skuViews = new TextView[items.size()];
        skuViewGrid = new TextView[items.size()][0];
        this.selectedProductId = productId;
    }

    public void setValueListener(SKUView.SKUInterface listener) {
        valueListener = listener;
    }

    /**
     * Rebinds every row so the highlight moves to chips with the new product id; no listener is
     * called.
     */
    public void setSelectedProductId(int selectedProductId) {
        this.selectedProductId = selectedProductId;
        notifyDataSetChanged();
    }

    /**
     * skuViewGrid is rebuilt at the new size, so chips from the old data are dropped and rows stay
     * empty until rebound.
     */
    public void refreshData(int productId, List<ProductZuHeResponse.ProductZuheBean> newItems){
        items = newItems;
        selectedProductId = productId;
        initialized = true;
        skuViewGrid = new TextView[items.size()][0];
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skuattrs, parent, false);
        return new AttrViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ProductZuHeResponse.ProductZuheBean item) {
        if (holder instanceof AttrViewHolder) {
            ((AttrViewHolder) holder).tagsLayout.removeAllViews();
            //添加规格选项名
            ((AttrViewHolder) holder).nameView.setText(item.getAttributeName());
            //添加规格选项布局
            List<ProductZuHeResponse.ProductZuheBean.SkuList> valuesList = item.getList();
            TextView[] valuesGird = new TextView[valuesList.size()];

            for (int i = 0; i < valuesList.size(); i++) {
                // Width is half of what remains after subtracting 40dp and 60px from the screen
                // width; e.g. 1080px with 40dp = 120px gives (1080 - 120 - 60) / 2 = 450px per
                // chip.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(context)-context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp)-60)/2
                                ,context.getResources().getDimensionPixelSize(R.dimen.dimen_33dp));
                params.setMargins(0, 15, 15, 0);
                TextView view = new TextView(context);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setLines(1);
                view.setPadding(7,0,7,0);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(params);
                markUnselected(view);
                view.setText(valuesList.get(i).getValue());
                view.setTag(MODE_DESELECT);
                // The listener keeps the group and index rather than the bean, and looks the value
                // up in items at tap time.
                view.setOnClickListener(new ValueClickListener(position,i));
                view.setTextSize(13);
                valuesGird[i] = view;

                //默认选中
                if (valuesList.get(i).getProductID() == selectedProductId) {
                    // Matching is by product id only, so several chips, in this group or others,
                    // can be highlighted at once.
                    markSelected(view);
                }

                ((AttrViewHolder) holder).tagsLayout.addView(view);
            }
            //将选项的游标添加进集合
            skuViewGrid[position] = valuesGird;
        }
    }

    private class ValueClickListener implements View.OnClickListener {
        private int group, index;

        public ValueClickListener(int g, int i) {
            this.group = g;
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            selectedValue = "";
            // Chip styling is not changed here; the highlight moves only when the adapter rebinds,
            // e.g. after setSelectedProductId.
            selectedValue = items.get(group).getList().get(index).getValue();
            valueListener.selectedAttribute(true, group, index);
        }
    }

    /**
     * 切换选择的商品,重置所有SKU信息,展示信息.
     */
    private void selectValue(int group,int index){

        //1.获取勾选的商品.
        int attributeId = items.get(group).getList().get(index).getProductID();
        //2.展示所有的信息.
        for (int i=0;i<items.size();i++){
            // Chips in other groups with the tapped product id extend selectedValue in group
            // order. Example: tapping "B" in group 1, with "A" in group 0 and "C" in group 2
            // sharing its id, gives "A+B+C". Each match is reported and marked, and all other
            // chips are reset.
            for (int j=0;j<items.get(i).getList().size();j++){
                if (i != group && items.get(i).getList().get(j).getProductID() == attributeId){
                    if (group < i){
                        selectedValue = selectedValue + "+" +items.get(i).getList().get(j).getValue();
                    }else{
                        selectedValue = items.get(i).getList().get(j).getValue() + "+" +selectedValue;
                    }
                    valueListener.selectValue(selectedValue);
                    valueListener.selectedKeyAttribute(true, i, j);
                    markSelected(skuViewGrid[i][j]);
                }else{
                    // Chips of the tapped group, the tapped one included, are reset here; the
                    // tapped chip is re-marked after the loop.
                    markUnselected(skuViewGrid[i][j]);
                }
            }
        }
        //设置选中
        markSelected(skuViewGrid[group][index]);
    }

    /**
     * Only background and text colour change, and the enabled state is left alone, so every chip
     * stays clickable.
     */
    private void markSelected(TextView view){
        view.setBackgroundResource(R.drawable.shape_round_red);
        view.setTextColor(ContextCompat.getColor(context,R.color.red));
    }

    private void markUnselected(TextView view){
        view.setBackgroundResource(R.drawable.shape_round_black);
        view.setTextColor(ContextCompat.getColor(context,R.color.black));
    }

    /**
     * Reuses item_skuattrs but shows the TagsLayout and divider and hides the vg_skuitem
     * container, so chips wrap in the tags layout instead.
     */
    public class AttrViewHolder extends RecyclerView.ViewHolder {
        TagsLayout tagsLayout;
        public TextView nameView;

        public AttrViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_attributeName);
            this.tagsLayout = (TagsLayout) itemView.findViewById(R.id.tg_skuitem);
            this.tagsLayout.setVisibility(View.VISIBLE);

            View skuLayout = itemView.findViewById(R.id.vg_skuitem);
            skuLayout.setVisibility(View.GONE);

            View view=itemView.findViewById(R.id.view_divider);
            view.setVisibility(View.VISIBLE);
        }
    }
}
