/*
 * Shows completed orders as list rows, each row holding a nested product list built from that
 * order's items. getView reuses row views through an OrderHolder kept in the view tag, then
 * rebinds the totals, the commit time and both click listeners for the current position. A tapped
 * product row reports the order number through OrderClickListener.click, and the buy-again button
 * sends the order's items as a JSON string through click1. Binding overwrites the public fields
 * orderNo, goodsId and goodsCount, so they hold values from whichever row or product was bound
 * last.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCompleteAdapter extends BaseAdapter{
	private List<OrderInfoDetail> orders;
	private LayoutInflater inflater;
	private Context context;
	private OrderClickListener listener;
	public String orderNo;
	public int goodsId;
	public int goodsCount;
	private CommonAdapter productAdapter;
	/**
	 * A null list becomes an empty ArrayList. A non-null list is kept without copying, so later
	 * setOrders and addOrders calls also change the caller's list.
	 */
	public OrderCompleteAdapter(Context context,
			List<OrderInfoDetail> orders,
			OrderClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		if (orders == null) {
			this.orders = new ArrayList<OrderInfoDetail>();
		} else {
			this.orders = orders;
		}
		this.listener = listener;
	}
	
	/**
	 * Replaces the contents in place rather than swapping the list reference; null is treated as
	 * an empty list and clears every row.
	 */
	public void setOrders(List<OrderInfoDetail> orders) {
		if (orders == null) {
			orders = new ArrayList<OrderInfoDetail>();
		}
		
		this.orders.clear();
		this.orders.addAll(orders);
		notifyDataSetChanged();
	}
	
	public void addOrders(List<OrderInfoDetail> orders) {
		this.orders.addAll(orders);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	/**
	 * The id is just the row index, so ids shift when orders are replaced or appended.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		// Overwritten on every bind, so this names the order of the last row drawn.
		orderNo = orders.get(position).getOrderNo();; 
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_complete_order, parent, false);
			holder = new OrderHolder();
			holder.productList = (ListView) convertView.findViewById(R.id.lv_complete_order_product);
			holder.buyAgainButton = (Button) convertView.findViewById(R.id.bt_buy_again);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num_compelet);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price_compelet);
			holder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		
		// Listeners are set again on every bind because a recycled row would otherwise keep a
		// listener that captured an older position.
		holder.buyAgainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<AddCart> addCartList = new ArrayList<AddCart>();
					// One AddCart is made per order item, from its goods id, amount and goods
					// number; for example, two items give a two-element list that is serialized as
					// a JSON array.
					for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
						addCartList.add(new AddCart(orders.get(position).getListOrderItems().get(i).getGoodsId(), orders.get(position).getListOrderItems().get(i).getGoodsAmount(), orders.get(position).getListOrderItems().get(i).getGoodsNo()));
					}
				String addListStr = JsonUtils.toJson(addCartList);
				listener.click1(v, addListStr);
			}
		});
		holder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {
				// itemPosition is not used, so every product row of one order reports the same
				// order number.
				listener.click(view, orders.get(position).getOrderNo());
			}
			
		});
		// This local shadows the goodsCount field and sums all item amounts; for example, amounts
		// 2 and 3 show "5".
		int goodsCount = 0;
		for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
			goodsCount += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
		}
		holder.numText.setText(goodsCount + "");
		TextFormatUtils.setPriceTextSized(context, holder.totalPriceText, orders.get(position).getOrderFee() + "", 18f, 13f);
		holder.commitTimeText.setText(orders.get(position).getCommitTime());
		// A new nested adapter is built on each bind from the order's items; the productAdapter
		// field keeps only the most recent one.
		productAdapter = new CommonAdapter<ListOrderItems>(context, orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
			
			@Override
			public void convert(CommonViewHolder holder, ListOrderItems item, int position) {
				// Qualified with the outer class because the plain name would resolve to getView's
				// local goodsCount, which is reassigned and so cannot be captured here.
				OrderCompleteAdapter.this.goodsCount = item.getGoodsAmount();
				goodsId = item.getGoodsId();
				com.bumptech.glide.Glide.with(context)
				.load(ImageUtils.toUrl120(item.getImageUrl()))
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.icon_product_placeholder)
				.error(R.drawable.icon_product_placeholder)
				.into((ImageView)holder.getView(R.id.iv_wait_pay_image));
				holder.setText2(R.id.tv_product_des, item.getGoodsName() + "");
				holder.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");
				// Only the first supported card's icon is shown; with no cards, INVISIBLE hides
				// the icon but keeps its layout space.
				if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
					ImageView imageView = ((ImageView)holder.getView(R.id.iv_card));
					com.bumptech.glide.Glide.with(context)
					.load(item.getSuppprtCards().get(0).getCardIconUrlApp())
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
					.into(imageView);
					imageView.setVisibility(View.VISIBLE);
				} else {
					ImageView imageView = ((ImageView)holder.getView(R.id.iv_card));
					imageView.setVisibility(View.INVISIBLE);
				}
				TextFormatUtils.setPriceTextBlack(context, (TextView)holder.getView(R.id.tv_product_price), item.getGoodsPrice() + "", 13f, 13f);
			}
		};
		holder.productList.setAdapter(productAdapter);
		
		return convertView;
	}

	class OrderHolder{
		ListView productList;
		Button buyAgainButton;
		TextView numText;
		TextView totalPriceText;
		TextView commitTimeText;

	}
	
	/**
	 * click receives an order number; click1 receives the JSON string of AddCart entries built for
	 * buying again.
	 */
	public interface OrderClickListener{
		public void click(View v, String orderNo);
		public void click1(View v, String listStr);
	}
}
