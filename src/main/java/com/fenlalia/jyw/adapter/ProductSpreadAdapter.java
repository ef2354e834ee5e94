/*
 * Binds product rows showing price, name, image and card icons on top of HeaderFooterAdapter,
 * which is handed the same list. createItemViewHolder builds item rows and bindItemViewHolder
 * fills them with their content bean. Taps open the product detail page, open ShowCartInfoDialog
 * from a card icon, or pass the product's id and code to SpreadClickListener to join it. The
 * activity serves as both the Glide context and the source of the dialog's fragment manager.
 */
package com.fenlalia.jyw.adapter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.SpreadPriceBean;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class ProductSpreadAdapter extends HeaderFooterAdapter<SpreadPriceBean.ResultBean.ContentBean> {

	private FragmentActivity activity;
	/**
	 * The same list object that the superclass receives.
	 */
	private List<SpreadPriceBean.ResultBean.ContentBean> contents;
	private SpreadClickListener listener;

	public ProductSpreadAdapter(List<SpreadPriceBean.ResultBean.ContentBean> contents, FragmentActivity activity) {
		super(contents);
		this.activity = activity;
		this.contents = contents;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spread_price, parent, false);
		return new SpreadViewHolder(root);
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final SpreadPriceBean.ResultBean.ContentBean content) {
		// Holders of any other type are left untouched.
		if (holder instanceof SpreadViewHolder) {
			// Formats getEcPrice through TextFormatUtils.setPriceTextSized with the two sizes 19.0
			// and 13.0.
			TextFormatUtils.setPriceTextSized(activity, ((SpreadViewHolder) holder).price, content.getEcPrice(), 19.0F, 13.0F);
			((SpreadViewHolder) holder).productName.setText(content.getProductName());

			// Loads the URL made by ImageUtils.toUrl400, caching source data on disk, with the
			// placeholder shown while loading and on error.
			com.bumptech.glide.Glide.with(activity).load(ImageUtils.toUrl400(content.getImageUrl()))
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.icon_product_placeholder)
					.error(R.drawable.icon_product_placeholder)
					.into(((SpreadViewHolder) holder).productImage);

			((SpreadViewHolder) holder).productLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProductDetailActivity.goProductDetailActivity(activity, content.getProductId() + "");
				}
			});

			((SpreadViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the bean's product id and code unchanged; setListener must have been
					// called first.
					listener.joinProduct(content.getProductId(), content.getProductCode());
				}
			});

			// The card icon shows only for a non-empty supportCards list. The look-more icon is
			// hidden in both branches, so only the card icon can be seen and tapped.
			if (content.getSupportCards() != null && content.getSupportCards().size() > 0) {
				((SpreadViewHolder) holder).cardIcon.setVisibility(View.VISIBLE);

				((SpreadViewHolder) holder).lookMoreCardIcon.setVisibility(View.GONE);

			} else {
				((SpreadViewHolder) holder).cardIcon.setVisibility(View.GONE);
				((SpreadViewHolder) holder).lookMoreCardIcon.setVisibility(View.GONE);
			}
			((SpreadViewHolder) holder).lookMoreCardIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both icons open the same dialog with no arguments, under an empty tag, in
					// the activity's support fragment manager.
					ShowCartInfoDialog dialog = new ShowCartInfoDialog();
					dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
					dialog.show(activity.getSupportFragmentManager(), "");
				}
			});
			((SpreadViewHolder) holder).cardIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowCartInfoDialog dialog = new ShowCartInfoDialog();
					dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
					dialog.show(activity.getSupportFragmentManager(), "");
				}
			});
		}
	}

	/**
	 * Child views of one inflated item_spread_price row, looked up once in the constructor.
	 */
	public class SpreadViewHolder extends RecyclerView.ViewHolder {

		public TextView productName;
		public TextView specs;
		public TextView price;
		public ImageView productImage;
		public RelativeLayout productLayout;

		public GridView cardList;
		public ImageView cardIcon;
		public ImageView lookMoreCardIcon;

		public ImageButton joinButton;
		public ImageView salePriceIcon;

		public SpreadViewHolder(View root) {
			super(root);

			productName = (TextView) root.findViewById(R.id.tv_product_name);
			specs = (TextView) root.findViewById(R.id.tv_specs);
			price = (TextView) root.findViewById(R.id.tv_price);

			productImage = (ImageView) root.findViewById(R.id.iv_product);
			productLayout = (RelativeLayout) root.findViewById(R.id.rl_product);

			cardList = (GridView) root.findViewById(R.id.gv_card_list);
			cardIcon = (ImageView) root.findViewById(R.id.iv_card);
			lookMoreCardIcon = (ImageView) root.findViewById(R.id.iv_look_more_card);

			joinButton = (ImageButton) root.findViewById(R.id.btn_join);
			salePriceIcon = (ImageView) root.findViewById(R.id.iv_sale_price);
		}
	}

	public void setListener(SpreadClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Called with a product's id and code when its join button is tapped.
	 */
	public interface SpreadClickListener {
		void joinProduct(String productId, String productCode);
	}
}
