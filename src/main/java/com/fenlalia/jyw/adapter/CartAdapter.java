/*
 * Backs a shopping-cart list view. getView fills each CartProduct row, choosing labels, icons,
 * stock state and button states from the product's fields. It also wires row clicks, which either
 * open a dialog or activity directly or change the product in place and report its position
 * through CartActionListener. The adapter reads one list, which updateProducts replaces and
 * clearProducts drops, plus an edit-mode flag that switches the checkbox between the product's
 * localSelected and select flags. Counts changed in CartChangeCountDialog come back through
 * CartCountListener, which writes them into the matching list entries. setListener must be called
 * before rows are tapped, because the checkbox, +, −, long-press and count-dialog paths all call
 * listener.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.bean.Promotion;
import com.fenlalia.jyw.fragment.CartChangeCountDialog;
import com.fenlalia.jyw.fragment.ChooseActivityTypeDialog;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductParticipateActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {

	/**
	 * Receives every row action as a list position; it is set through setListener.
	 */
	public CartActionListener listener;
	private Context context;
	private FragmentManager fragmentManager;

	/**
	 * Holder of the row most recently bound, and each getView call overwrites it. The click
	 * handlers work from their captured product and position, not from this field.
	 */
	CartViewHolder holder;
	private List<CartProduct> cartProducts;

	/**
	 * When true, the checkbox edits localSelected and reports updateBtnDeleteState, and the row
	 * body is disabled for taps. setEditMode toggles it.
	 */
	private boolean isEditMode;
	/**
	 * Scratch reference to the current product's pmtList, reassigned by getView and again inside
	 * the promotion click handlers.
	 */
	private List<Promotion> promotions;

	private int promotionIndex;

	/**
	 * Scratch text of the used promotion, reset to empty before each search and passed on when the
	 * promotion bar is tapped.
	 */
	private String showText = "";

	public CartAdapter(FragmentManager fragmentManager, Context context, List<CartProduct> cartProducts) {
		this.context = context;
		this.cartProducts = cartProducts;
		this.fragmentManager = fragmentManager;
	}

	public void updateProducts(List<CartProduct> cartProducts) {
		// A null list is swapped for an empty one, so getCount and selectAll still work.
		if (cartProducts == null) {
			this.cartProducts = new ArrayList<>();
		} else {
			this.cartProducts = cartProducts;
		}

		notifyDataSetChanged();
	}

	public void clearProducts() {
		// After this, getCount reports 0 and the list shows no rows.
		this.cartProducts = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both give 0.
		return (cartProducts != null && cartProducts.size() > 0) ? cartProducts
				.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return cartProducts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow list order rather than the product.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// Child views are looked up only when a row is inflated; recycled rows bring their holder
		// back from the view tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_my_cart, viewGroup, false);
			holder = new CartViewHolder();
			holder.selectCheckBox = (CheckBox) view.findViewById(R.id.cb_select_state);
			holder.addButton = (ImageButton) view.findViewById(R.id.btn_add);
			holder.delButton = (ImageButton) view.findViewById(R.id.btn_del);
			holder.priceText = (TextView) view.findViewById(R.id.tv_price);
			holder.productName = (MTextView) view.findViewById(R.id.tv_product_name);
			holder.productDesc = (TextView) view.findViewById(R.id.tv_product_desc);
			holder.cardGrid = (GridView) view.findViewById(R.id.gv_card_list);
			holder.countText = (TextView) view.findViewById(R.id.tv_count);
			holder.productImage = (ImageView) view.findViewById(R.id.iv_product);
			holder.productStateLayout = (LinearLayout) view.findViewById(R.id.ll_product_state);
			holder.productState = (TextView) view.findViewById(R.id.tv_product_state);

			holder.itemLayout = (LinearLayout) view.findViewById(R.id.rl_item);
			holder.itemLine = (TextView) view.findViewById(R.id.item_line);
			holder.cardIcon = (ImageView) view.findViewById(R.id.iv_card);
			holder.showCardLayout = (RelativeLayout) view.findViewById(R.id.rl_show_card);

			holder.promotionLayout = (LinearLayout) view.findViewById(R.id.ll_promotion);
			holder.promotionTitle = (TextView) view.findViewById(R.id.tv_promotion_title);
			holder.promotionType = (TextView) view.findViewById(R.id.tv_promotion_type);
			holder.promotionTypeIcon = (ImageView) view.findViewById(R.id.iv_promotion_type);
			holder.promotionListLayout = (LinearLayout) view.findViewById(R.id.ll_promotion_list);
			holder.activityTitle = (TextView) view.findViewById(R.id.tv_activity_title);
			holder.updateActivity = (TextView) view.findViewById(R.id.tv_update_activity);
			holder.redemptionCount = (TextView) view.findViewById(R.id.tv_redemption_count);
			holder.addDelLayout = (LinearLayout) view.findViewById(R.id.ll_add_del);

			view.setTag(holder);
		} else {
			holder = (CartViewHolder) view.getTag();
		}

		final CartProduct product = cartProducts.get(i);

		holder.promotionTitle.setText(product.getPmtTitle() + product.getPmtTitle2());
		// 同一活动的商品只在第一个商品上显示活动栏
		if (product.getPmtId() == 0) {
			holder.promotionLayout.setVisibility(View.GONE);
		} else {
			if (i == 0) {
				holder.promotionLayout.setVisibility(View.VISIBLE);
			} else {
				if (cartProducts.get(i-1).getPmtId() == product.getPmtId()) {
					holder.promotionLayout.setVisibility(View.GONE);
				} else {
					holder.promotionLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// With 0 this is the title kept for plain products; the marked kinds below overwrite it
		// with their own leading images.
		holder.productName.setMText(SpanUtils.createLeadingImageText(context, product.getProductName(), 0));
		holder.productDesc.setText(product.getSkuAttrName());
		// Main type 23 makes the checkbox INVISIBLE, so its space stays in the layout. It also
		// hides the +/- controls and shows the redemption count instead.
		if (product.getMainType() == 23) {
			// 赎换
			holder.selectCheckBox.setVisibility(View.INVISIBLE);
			holder.redemptionCount.setVisibility(View.VISIBLE);
			holder.addDelLayout.setVisibility(View.GONE);
			holder.productName.setMText(SpanUtils.createLeadingImageText(context, product.getProductName(), R.drawable.icon_redemption_for_detail));
		} else {
			holder.redemptionCount.setVisibility(View.GONE);
			// Every branch for other types shows the checkbox and the +/- controls again, since a
			// recycled row of type 23 may have hidden them.
			if (product.getFreePost() == 11 && product.getSpecialPrice() == 12) {
				// 同时包邮/打折
				holder.productName.setMText(SpanUtils.createTextWithImages(context, product.getProductName(), R.drawable.icon_post_for_free, R.drawable.icon_sale_price_for_list, R.drawable.icon_white));
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.addDelLayout.setVisibility(View.VISIBLE);
			} else if (product.getFreePost() == 11) {
				// 包邮
				holder.productName.setMText(SpanUtils.createLeadingImageText(context, product.getProductName(), R.drawable.icon_post_for_free));
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.addDelLayout.setVisibility(View.VISIBLE);
			} else if (product.getSpecialPrice() == 12) {
				// 打折商品
				holder.productName.setMText(SpanUtils.createLeadingImageText(context, product.getProductName(), R.drawable.icon_sale_price_for_list));
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.addDelLayout.setVisibility(View.VISIBLE);
			} else {
				// 普通商品
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				holder.addDelLayout.setVisibility(View.VISIBLE);
			}
		}
		// The promotion link label depends on pmtUse: a positive value picks the first text, and
		// zero or less picks the fallback label that both types share.
		switch (product.getPmtType()) {
			case 21:
				holder.promotionTypeIcon.setImageResource(R.drawable.icon_reduced_for_detail);  // 活动类图标
				if (product.getPmtUse() > 0) {
					holder.promotionType.setText("去逛逛");
				} else {
					holder.promotionType.setText("去凑单");
				}
				break;
			case 23:
				holder.promotionTypeIcon.setImageResource(R.drawable.icon_redemption_for_detail); // 赎换类图标
				if (product.getPmtUse() > 0) {
					holder.promotionType.setText("去换购");
				} else {
					holder.promotionType.setText("去凑单");
				}
				break;
			default:
				break;
		}
		showText = "";
		promotions = product.getPmtList();
		// The list bar appears only with two or more promotions. Its title is the first entry with
		// isUsed 1, or blank when none is used.
		if (promotions != null && promotions.size() > 1) {
			holder.activityTitle.setText("");
			for (int j = 0; j < promotions.size(); j++) {
				if (promotions.get(j).getIsUsed() == 1) {
					holder.activityTitle.setText(promotions.get(j).getShowText());
					break;
				}
			}
			holder.promotionListLayout.setVisibility(View.VISIBLE);
		} else {
			holder.promotionListLayout.setVisibility(View.GONE);
		}

		holder.promotionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Searches pmtList again at tap time, so the text reflects the list as it is then.
				// When no entry has isUsed 1, an empty string is passed.
				showText = "";
				promotions = product.getPmtList();
				for (int j = 0; j < promotions.size(); j++) {
					if (promotions.get(j).getIsUsed() == 1) {
						showText = promotions.get(j).getShowText();
						break;
					}
				}
				ProductParticipateActivity.goProductParticipateActivityForPmtId(context, product.getPmtId() + "", product.getPmtType(), product.getProductId() + "", product.getProductCode(), showText);

			}
		});

		holder.promotionListLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		holder.updateActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseActivityTypeDialog dialog = new ChooseActivityTypeDialog();
				Bundle bundle = new Bundle();
				promotions = product.getPmtList();
				// The cast needs the list's runtime class to be Serializable; otherwise it throws
				// ClassCastException.
				bundle.putSerializable("pmtList", (Serializable) promotions);
				dialog.setArguments(bundle);
				dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
				dialog.show(fragmentManager, "");
			}
		});


		if (product.getSuppprtCards() != null && product.getSuppprtCards().size() > 0) {
			// INVISIBLE rather than GONE keeps the card area's space on rows without cards.
			holder.showCardLayout.setVisibility(View.VISIBLE);
		} else {
			holder.showCardLayout.setVisibility(View.INVISIBLE);
		}

		holder.cardIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Loads the URL made by ImageUtils.toUrl400, caching source data on disk and showing the
		// placeholder both while loading and on error.
		com.bumptech.glide.Glide.with(context)
				.load(ImageUtils.toUrl400(cartProducts.get(i).getImageUrl()))
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.icon_product_placeholder)
				.error(R.drawable.icon_product_placeholder)
				.into(holder.productImage);

		// Anything other than "Y" counts as off sale. Off sale, or largestPurchasing below 1,
		// disables both buttons and the count tap, while isOverstep allows decreasing only.
		if (product.getIsOnsale().equals("Y")) {
			if (product.getLargestPurchasing() < 1) {
				holder.productStateLayout.setVisibility(View.VISIBLE);
				holder.productState.setText("暂时缺货");
				setDelDisabled(holder.delButton);
				setAddDisabled(holder.addButton);
				holder.countText.setEnabled(false);
			} else {
				holder.countText.setEnabled(true);
				if (product.getIsOverstep()) {
					holder.productStateLayout.setVisibility(View.VISIBLE);
					holder.productState.setText("库存不足");
					setDelEnabled(holder.delButton);
					setAddDisabled(holder.addButton);
				} else {
					holder.productStateLayout.setVisibility(View.GONE);
					int count = product.getCount();
					// Worked cases: count 1 enables only +; count 5 with largestPurchasing 10
					// enables both; count 10 with limit 10, or count 100 with limit 200, enables
					// only −.
					if (count <= 1) {
						setDelDisabled(holder.delButton);
						setAddEnabled(holder.addButton);
					} else if (count < 100 && count < product.getLargestPurchasing()) {
						setDelEnabled(holder.delButton);
						setAddEnabled(holder.addButton);
					} else {
						setDelEnabled(holder.delButton);
						setAddDisabled(holder.addButton);
					}
				}
			}
		} else {
			holder.productStateLayout.setVisibility(View.VISIBLE);
			holder.productState.setText("下架商品");
			setDelDisabled(holder.delButton);
			setAddDisabled(holder.addButton);
			holder.countText.setEnabled(false);
		}

		// In edit mode every row's checkbox can be used. Otherwise rows with isOnsale "N" or
		// largestPurchasing below 1 show unchecked and disabled, and the product's select flag is
		// left as it is.
		if (isEditMode) {
			holder.selectCheckBox.setChecked(product.isLocalSelected());
			holder.selectCheckBox.setEnabled(true);
			holder.itemLayout.setEnabled(false);
		} else {
			holder.itemLayout.setEnabled(true);
			holder.selectCheckBox.setChecked(product.isSelect());
			if (product.getIsOnsale().equals("N")) {
				holder.selectCheckBox.setEnabled(false);
				holder.selectCheckBox.setChecked(false);
			} else if (product.getLargestPurchasing() < 1) {
				holder.selectCheckBox.setEnabled(false);
				holder.selectCheckBox.setChecked(false);
			} else {
				holder.selectCheckBox.setEnabled(true);
			}
		}

		TextFormatUtils.setSmallPriceText(holder.priceText, product.getEcPrice(), context);
		holder.countText.setText(product.getCount() + "");
		holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = i;
				final CheckBox checkBox = (CheckBox) v;
				// Flips whichever flag matches the current mode. Edit mode redraws the list itself
				// before reporting, while normal mode only reports the position.
				if (isEditMode) {
					boolean selected = product.isLocalSelected();
					product.setLocalSelected(!selected);
					notifyDataSetChanged();
					listener.updateBtnDeleteState(position);
				} else {
					boolean selected = product.isSelect();
					product.setSelect(!selected);
					listener.updateCheckState(position);
				}
			}
		});
		holder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = i;
				// The cap of 100 matches the one that disables + while binding. The button is
				// disabled at once and stays so until getView binds the row again, so repeated
				// taps cannot stack.
				if (product.getCount() >= 100) {
					return;
				}
				v.setEnabled(false);
				int count = product.getCount();
				product.setCount(count + 1);
				listener.updateCartCounts(position);
			}
		});

		holder.delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int position = i;
				// A count of 1 never goes lower; a long press on the row is the path to
				// deleteProductForProductId.
				if (product.getCount() == 1) {
					return;
				}
				v.setEnabled(false);
				int count = product.getCount();
				product.setCount(count - 1);
				listener.updateCartCounts(position);
			}
		});

		holder.countText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartChangeCountDialog dialog = new CartChangeCountDialog();
				Bundle bundle = new Bundle();
				// The product itself is passed under "shopCart". The dialog's result comes back
				// through CartCountListener, which matches by product rather than by this row's
				// position.
				bundle.putSerializable("shopCart", product);
				dialog.setArguments(bundle);
				dialog.setListener(new CartCountListener());
				dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
				dialog.show(fragmentManager, "");
			}
		});

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductDetailActivity.goProductDetailActivity(context, product.getProductId() + "");
			}
		});

		holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final int position = i;
				listener.deleteProductForProductId(position);
				// Returning true consumes the long press, so the detail-page tap does not fire as
				// well.
				return true;
			}
		});
		return view;
	}

	class CartCountListener implements CartChangeCountDialog.CartCountCallback {
		@Override
		public void onCountChanged(CartProduct sCartProduct) {
			// Every entry that matches both productId and productCode takes the dialog's count and
			// is reported to the listener on its own, so duplicate entries all update.
			for (int i = 0; i < getCount(); i++) {
				if (cartProducts.get(i).getProductId() == sCartProduct.getProductId() &&
						cartProducts.get(i).getProductCode().equals(sCartProduct.getProductCode())) {
					cartProducts.get(i).setCount(sCartProduct.getCount());
					listener.updateCartCounts(i);
				}
			}
		}
	}

	/**
	 * Each of these four helpers sets the enabled flag and swaps in the matching icon, keeping the
	 * look and the state of the button in step.
	 */
	private void setAddEnabled(ImageButton btnAdd) {
		btnAdd.setEnabled(true);
		btnAdd.setImageResource(R.drawable.icon_add_products);
	}

	private void setAddDisabled(ImageButton btnAdd) {
		btnAdd.setEnabled(false);
		btnAdd.setImageResource(R.drawable.icon_add_product_un);
	}

	private void setDelEnabled(ImageButton btnDel) {
		btnDel.setEnabled(true);
		btnDel.setImageResource(R.drawable.icon_del_product);
	}

	private void setDelDisabled(ImageButton btnDel) {
		btnDel.setEnabled(false);
		btnDel.setImageResource(R.drawable.icon_del_product_un);
	}

	public void selectAll(boolean isSelectAll) {
		// Only edit mode sets localSelected, and then on every product; outside edit mode the call
		// just redraws.
		for (int i = 0; i < cartProducts.size(); i++) {
			if (isEditMode) {
				cartProducts.get(i).setLocalSelected(isSelectAll);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Child views of one inflated row, looked up once in getView and reused while the row is
	 * recycled.
	 */
	public class CartViewHolder {
		CheckBox selectCheckBox;
		TextView priceText;
		TextView countText;
		TextView itemLine;
		TextView promotionTitle;
		TextView promotionType;
		TextView redemptionCount;
		MTextView productName;
		TextView productDesc;
		GridView cardGrid;
		ImageView productImage;
		ImageView promotionTypeIcon;
		ImageButton addButton;
		ImageButton delButton;
		LinearLayout productStateLayout;
		LinearLayout promotionListLayout;
		TextView productState;
		TextView activityTitle;
		TextView updateActivity;
		LinearLayout itemLayout;
		LinearLayout promotionLayout;
		LinearLayout addDelLayout;
		ImageView cardIcon;
		RelativeLayout showCardLayout;
	}

	public void setListener(CartActionListener listener) {
		this.listener = listener;
	}

	public void setEditMode(boolean editMode) {
		isEditMode = editMode;
		// A full redraw is needed because both the checkbox source and whether the row body takes
		// taps depend on the mode.
		notifyDataSetChanged();
	}

	/**
	 * Each position is an index into the adapter's list at the time of the tap.
	 */
	public interface CartActionListener {
		void updateCartCounts(int position);
		void deleteProductForProductId(int position);
		void updateCheckState(int position);
		void updateBtnDeleteState(int position);
		void onCardClick();
	}

}
