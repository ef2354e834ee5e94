/*
 * Builds a SKU picker in which each attribute group becomes a row of tappable value TextViews. A
 * JSON map decides which values are offered; its keys are value ids joined by "-" and its values
 * are SKU records. The constructor parses that map into skuGoodsList and mainSku. Each bind
 * registers its row's views in skuViews and re-runs three passes over every registered row:
 * disable everything, enable values that still lead to an in-stock SKU given the other rows'
 * choices, then highlight the chosen values. Clicks update selectedIds and selectedNames by row,
 * report to SkuSelectListener and repeat the same passes, so the listener must be set before the
 * first tap.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductSkuResponse;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.view.SKUView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格选择器Adapter
 */

public class SkuAttrAdapter extends HeaderFooterAdapter<ProductSkuResponse.SkuGoodsAttributeListBean> {

    /**
     * Modes handed to SkuClickListener; the switch in onClick only needs the two values to differ.
     */
    private final int SELECT_MODE = 0x100;
    private final int DESELECT_MODE = 0x101;

    private Context context;
    private SkuSelectListener skuListener;
    /**
     * Kept as text so getSkuBean can look up a full key, such as "12-30", whenever a value is
     * chosen.
     */
    private String skuJson;
    /**
     * Each record carries its key split into skuIds, so skuIds[row] can be compared with the tag
     * of a value in that row.
     */
    private List<ProductSkuResponse.SkuGoodsListBean> skuGoodsList;

    //1.存放所有规格选项的游标
    private TextView[][] skuViews;
    //2.选中的规格选项
    private SimpleArrayMap<Integer, String> selectedValues;
    //3.选中的规格ID
    private String[] selectedIds;
    //4.选中的规格属性
    private String[] selectedNames;
    //5.选中的行
    private int selectedRow;
    //6.选中的列
    private int selectedCol;
    //7.主商品规格
    private ProductSkuResponse.SkuGoodsListBean mainSku;

    /**
     * Sizes every per-row array from the attribute count. Selections start as "" rather than null
     * because later passes call equals and isEmpty on every entry. The null check after super only
     * swaps the local reference, which yields zero-length arrays.
     */
    public SkuAttrAdapter(Context context, List<ProductSkuResponse.SkuGoodsAttributeListBean> items, Object skuJson) {
        super(items);
        skuGoodsList = new ArrayList<>();
        this.context = context;
        if (items==null){
            items = new ArrayList<>();
        }
        // Rows start with no views, and every loop over skuViews skips a row until its holder has
        // been bound.
        skuViews = new TextView[items.size()][0];
        selectedValues = new SimpleArrayMap<>();
        selectedIds = new String[items.size()];
        selectedNames = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            selectedIds[i] = "";
            selectedNames[i] = "";
        }

        this.skuJson = JsonUtils.toJson(skuJson);
        if (!TextUtils.isEmpty(this.skuJson)){
            try {
                JSONObject object = new JSONObject(this.skuJson);
                Log.d("mGoodsItem",object.toString());
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    String attrKey = (String)iterator.next();
                    Log.d("mGoodsItem.key",attrKey);
                    Object values = object.opt(attrKey);
                    // Each value is re-serialised and parsed into a bean, and the key "12-30"
                    // yields skuIds ["12","30"]. A bean whose isMain is 1 becomes mainSku, so if
                    // several are marked, the last one iterated wins.
                    ProductSkuResponse.SkuGoodsListBean item = JsonUtils.fromJson(values.toString(), ProductSkuResponse.SkuGoodsListBean.class);
                    if (item!=null){
                        item.setSkuIds(attrKey.split("-"));
                        if (item.getIsMain()==1){
                            mainSku = item;
                        }
                        skuGoodsList.add(item);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged, leaving whatever SKUs were added before it in
                // skuGoodsList.
                e.printStackTrace();
            }
        }
    }

    public void setSkuListener(SkuSelectListener listener) {
        skuListener = listener;
    }

    /**
     * Null when no parsed SKU has isMain equal to 1.
     */
    public ProductSkuResponse.SkuGoodsListBean getMainSku() {
        return mainSku;
    }

    /**
     * onSkuResolved fires after each selection with the "+"-joined names and the matching SKU or
     * null; onNamesChanged fires after a deselection with the remaining names.
     */
    public interface SkuSelectListener{
        void onSkuResolved(String resolveName, ProductSkuResponse.SkuGoodsListBean skuGoodsItem);
        void onNamesChanged(String currName);
    }

    /**
     * Re-parses skuJson on every call and reads the key directly. The "无" result of
     * joinSelectedNames returns null at once. A missing key throws inside the try and also gives
     * null, so a partial choice like "12" resolves to null unless skuJson has that exact key.
     */
    private ProductSkuResponse.SkuGoodsListBean getSkuBean(String key){
        Log.d("key",key);
        ProductSkuResponse.SkuGoodsListBean skuItem = null;
        if (key.equals("无")){
            return skuItem;
        }
        try {
            JSONObject allObjes = new JSONObject(skuJson);
            Object skuObject = allObjes.get(key+"");
            skuItem = JsonUtils.fromJson(skuObject.toString(), ProductSkuResponse.SkuGoodsListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skuItem;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skuattrs, parent, false);
        return new SkuViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ProductSkuResponse.SkuGoodsAttributeListBean item) {
        if (holder instanceof SkuViewHolder) {
            ((SkuViewHolder) holder).skuLayout.removeAllViews();
            //添加规格选项名
            ((SkuViewHolder) holder).nameView.setText(item.getAttributeName());
            //添加规格选项布局
            List<ProductSkuResponse.SkuGoodsAttributeListBean.ListBean> list = item.getList();
            // The value id stored as a String tag is what every later pass compares against
            // selectedIds and skuIds.
            TextView[] attrView = new TextView[list.size()];
            for (int i = 0; i < list.size(); i++) {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 15, 15, 0);
                TextView view = new TextView(context);
                view.setHeight(context.getResources().getDimensionPixelSize(R.dimen.height_28dp));
                view.setPadding(20,0,20,0);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(params);
                markNormal(view);
                view.setText(list.get(i).getAttrValue());
                view.setTag("" + list.get(i).getValueId());
                view.setTextSize(13);
                attrView[i] = view;
                ((SkuViewHolder) holder).skuLayout.addView(view);
            }
            //将选项的游标添加进集合
            skuViews[position] = attrView;

            //刷新，给注册点击事件
            disableAllSkuViews(); //先禁止所有的规格选项
            // Each pass covers every registered row, so binding one row also resets the others.
            // highlightSelected has to be last because it overrides the gray or black styling and
            // swaps SELECT listeners for DESELECT ones.
            refreshEnabledViews();

            //必须放在最后
            highlightSelected(); //处理有选中的规格选项
        }
    }

    /**
     * Joins non-empty entries with "+" in row order and trims the trailing separator, so
     * ["Red","","L"] gives "Red+L", and all-empty input gives "无". It is also applied to
     * selectedIds to build the lookup key.
     */
    private String joinSelectedNames(String[] selectedNames){
        String name = "";
        for (int i = 0; i < selectedNames.length; i++) {
            if (!TextUtils.isEmpty(selectedNames[i])){
                name += selectedNames[i] + "+";
            }
        }
        if (name.length()>0){
            name = name.substring(0,name.length()-1);
        }else{
            name = "无";
        }
        return name;
    }

    /**
     * 禁用所有选项
     */
    private void disableAllSkuViews(){
        // Listeners from earlier passes stay attached, but a disabled view performs no click, so
        // disabling is enough to block them.
        for (int i=0;i<skuViews.length;i++){
            for (int j=0;j<skuViews[i].length;j++){
                TextView view = skuViews[i][j];
                view.setEnabled(false);
                view.setFocusable(false);
                styleDisabled(view);
            }
        }
    }

    /**
     * 刷新可用的规格选项
     */
    private void refreshEnabledViews(){

        //1.测试是否选中过规格选项
        boolean selectedAny  = false;
        // A single non-empty id sends control to the constrained branch below.
        for (int m = 0;m < selectedIds.length;m++){
            if (!TextUtils.isEmpty(selectedIds[m])){
                selectedAny = true;
                break;
            }
        }
        //2.如果没有选中过，直接使所有有库存的规格选项可用
        if (!selectedAny) {
            //1.遍历选项
            for (int i = 0; i < skuViews.length; i++) {                    //遍历行
                for (int j = 0; j < skuViews[i].length; j++) {             //遍历列
                    TextView skuView = skuViews[i][j];                     //选项
                    // With nothing chosen, a value is enabled when at least one SKU has that id in
                    // this row and positive stock.
                    if (!hasStock(i, (String) skuView.getTag())) continue;
                    skuView.setEnabled(true);                              //允许点击
                    skuView.setFocusable(true);
                    markNormal(skuView);
                    skuView.setOnClickListener(new SkuClickListener(SELECT_MODE, i, j));
                }
            }
        }else {
            //开始判断选中规格选项后,剩余可选项需设置的可用状态
            for (int i = 0; i < skuViews.length; i++) {//遍历行
                //实体系列
                for (int m = 0; m < skuGoodsList.size(); m++) {
                    ProductSkuResponse.SkuGoodsListBean skuGoodsItem = skuGoodsList.get(m);
                    String[] ids = skuGoodsItem.getSkuIds();
                    int stock = skuGoodsItem.getAvailableStock();
                    boolean isSelected = false;
                    //检测已选中项是否跟实体系列ID吻合
                    for (int p = 0; p < selectedIds.length; p++) {
                        // The row's own choice is skipped so another value in the same row stays
                        // selectable; isSelected is set when some other row's choice differs from
                        // this SKU.
                        if (i == p) continue;
                        String value = selectedIds[p];
                        if (!TextUtils.isEmpty(value) && !value.equals(ids[p])) {
                            isSelected = true;
                            break;
                        }
                    }
                    // Example: with color 12 chosen and SKUs 12-30 (stock 5), 12-31 (stock 0) and
                    // 13-31 (stock 3), the size row enables only 30. The color row has no choice
                    // in other rows, so it enables both 12 and 13.
                    if (!isSelected){
                        for (int j = 0; j < skuViews[i].length; j++) {//遍历列
                            TextView view = skuViews[i][j];
                            String currId = (String) view.getTag();
                            if (ids[i].equals(currId)) {
                                //根据规格可用库存设置是否可用
                                if (stock > 0) {
                                    view.setEnabled(true);
                                    view.setFocusable(true);
                                    // The last clicked cell also requests focus; selectedRow and
                                    // selectedCol are 0 until the first click.
                                    if (selectedRow == i && selectedCol == j) {
                                        markNormal(view);
                                        view.requestFocus();
                                    } else {
                                        markNormal(view);
                                    }
                                    view.setOnClickListener(new SkuClickListener(SELECT_MODE, i, j));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first SKU with this id at skuIds[row] and stock above zero; an empty
     * skuGoodsList gives false.
     */
    private boolean hasStock(int row, String id) {
        for (ProductSkuResponse.SkuGoodsListBean sku : skuGoodsList) {
            if (sku.getSkuIds()[row].equals(id) && sku.getAvailableStock() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 高亮选中状态
     */
    private void highlightSelected(){
        for (int i=0;i<skuViews.length;i++){
            for (int j=0;j<skuViews[i].length;j++){
                TextView skuView = skuViews[i][j];
                String currId = (String) skuView.getTag();
                // Matches a chosen id from any row, not only this one, and re-enables the view so
                // a chosen value can always be deselected, even one the stock check left disabled.
                for (int k=0;k<selectedIds.length;k++){
                    if (selectedIds[k].equals(currId)){
                        skuView.setEnabled(true);
                        styleSelected(skuView);
                        skuView.setOnClickListener(new SkuClickListener(DESELECT_MODE,i,j));
                    }
                }
            }
        }
    }

    /**
     * The style helpers also set the enabled flag, so the last one applied decides clickability:
     * styleSelected and markNormal enable, and styleDisabled disables.
     */
    private void styleSelected(TextView view){
        view.setEnabled(true);
        view.setBackgroundResource(R.drawable.shape_round_red);
        view.setTextColor(ContextCompat.getColor(context,R.color.red));
    }

    private void markNormal(TextView skuView) {
        skuView.setEnabled(true);
        skuView.setBackgroundResource(R.drawable.shape_round_black);
        skuView.setTextColor(ContextCompat.getColor(context,R.color.black));
    }

    private void styleDisabled(TextView view){
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.shape_round_gray);
        view.setTextColor(ContextCompat.getColor(context,R.color.white));
    }

    /**
     * Tied to one cell by row and column; it reads that cell's tag and text from skuViews at click
     * time.
     */
    class SkuClickListener implements View.OnClickListener{

        private int mode;
        private int row;
        private int col;

        public SkuClickListener(int selectMode, int position, int position1) {
            mode = selectMode;
            row = position;
            col = position1;
        }

        @Override
        public void onClick(View v) {
            //1.获取到点击选中的行和列
            selectedRow = row;
            selectedCol = col;
            //2.获取到选中的规格文字，规格的ID
            String skuId = (String) skuViews[this.row][this.col].getTag();
            String skuAttribute = skuViews[this.row][this.col].getText().toString();
            switch (mode){
                // Each row has one slot, so choosing here overwrites any earlier choice in the
                // same row.
                case SELECT_MODE:
                    //3.给selectedValues添加正确的索引，col
                    selectedValues.put(row, "" + col);
                    //4.给selectedIds添加正确的ID
                    selectedIds[row] = skuId;
                    //5.添加selectedNames
                    selectedNames[row] = skuAttribute;
                    //6.执行skuListener的方法
                    String resoleveName = joinSelectedNames(selectedNames);
                    // The key comes from selectedIds with "+" replaced by "-", so ["12","","30"]
                    // becomes "12-30", the same form as the skuJson keys.
                    skuListener.onSkuResolved(resoleveName,getSkuBean(joinSelectedNames(selectedIds).replaceAll("\\+","-")));
                    break;
                case DESELECT_MODE:
                    //3.取消selectedValues中的相应的元素
                    selectedValues.put(row, "");
                    //4.取消掉selectedIds中的对应元素
                    for (int i = 0;i<selectedIds.length;i++){
                        // Clears the first row whose chosen id equals the tapped id, searching by
                        // value rather than by this listener's row.
                        if (selectedIds[i].equals(skuId)){
                            selectedIds[i] = "";
                            selectedNames[i] = "";
                            break;
                        }
                    }
                    skuListener.onNamesChanged(joinSelectedNames(selectedNames));
                    break;
            }
            //将选项禁用的禁用，可用的可用
            disableAllSkuViews();
            // Repeats the bind-time passes so availability reflects the new choice at once.
            refreshEnabledViews();
            highlightSelected();
        }
    }

    /**
     * skuLayout is emptied and refilled on each bind, so a recycled holder never keeps another
     * row's values.
     */
    public class SkuViewHolder extends RecyclerView.ViewHolder {
        SKUView skuLayout;
        public TextView nameView;
        public SkuViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_attributeName);
            skuLayout = (SKUView) itemView.findViewById(R.id.vg_skuitem);
        }
    }
}
