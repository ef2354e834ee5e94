/*
 * Builds a reusable title bar. init inflates the header layout once, keeps references to its
 * title, back button, left icon, right container and divider line, and adds the header as this
 * layout's child. Callers then use the show methods to set the title, reveal the back button, or
 * append right-side buttons into rightContainer; each append adds another child. rightButton and
 * iv_small_dot refer only to the most recently inflated right entry, and the later setters act on
 * that one.
 */
package com.fenlalia.jyw.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.utils.ScreenUtils;

/**
 * 自定义布局，方便各个Activity复用相同的布局
 * 
 */
public class HeaderLayout extends LinearLayout {

	/**
	 * 监听finish()方法
	 * 
	 */
	public interface OnFinishListener {
		public void onFinish();
	}

	 TextView titleView,tv_line;
	 ImageView iv_small_dot;
	 TextView rightButton;
	 LinearLayout backBtn,rightContainer;
	 LayoutInflater mInflater;
	 LinearLayout header;
	 private ImageView ivLeft;

	/**
	 * Optional; while it is null, the back button finishes the hosting Activity instead.
	 */
	private OnFinishListener listener;
	public HeaderLayout(Context context) {

		super(context);

		// Both constructors run init so every view reference exists before any show method is
		// called.
		init();

	}

	public HeaderLayout(Context context, AttributeSet attrs) {

		super(context, attrs);

		init();

	}

	/**
	 * Takes a color value, not a resource id, and paints the inflated header rather than this
	 * outer layout.
	 */
	public void setBackground(int color) {

		header.setBackgroundColor(color);

	}

	private void init() {

		mInflater = LayoutInflater.from(getContext());
		// Inflated with no parent, so the XML root's layout params are dropped and addView gives
		// it default LinearLayout params.
		header = (LinearLayout) mInflater.inflate(R.layout.chat_common_base_header, null, false);
		titleView = (TextView) header.findViewById(R.id.titleView);
		ivLeft= (ImageView) header.findViewById(R.id.iv_left);

		rightContainer = (LinearLayout) header.findViewById(R.id.rightContainer);

		backBtn = (LinearLayout) header.findViewById(R.id.backBtn);
		tv_line= (TextView) header.findViewById(R.id.tv_line);
		addView(header);
	}

	public void showTitle(int resId) {
		titleView.setText(resId);
	}

	public void showTitle(String title) {
		titleView.setText(title);
	}
	/**
	 * 标题的 图片
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void showTitleDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		titleView.setCompoundDrawables(left,top,right, bottom);
	}

	public void showTitle(String title, int color) {

		titleView.setText(title);

		titleView.setTextColor(color);

	}

	public void showLeftBackButton() {

		backBtn.setVisibility(View.VISIBLE);

		// The listener field is read at click time, so setOnFinishListener works whether it is
		// called before or after this.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fallback casts the Context to Activity, so this view must be created with an
				// Activity context.
				if (listener != null) {

					listener.onFinish();

				} else {

					((Activity) getContext()).finish();

				}

			}

		});

	}
	public void showLeftBackButton(int resId) {

		backBtn.setVisibility(View.VISIBLE);
		// Swaps the left icon; the click behaviour matches the no-argument version.
		ivLeft.setImageResource(resId);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (listener != null) {

					listener.onFinish();

				} else {

					((Activity) getContext()).finish();

				}

			}

		});

	}

	public void setOnFinishListener(OnFinishListener listener) {

		this.listener = listener;

	}

	public LinearLayout getLeftBackButton() {

		return backBtn;

	}

//添加右侧文字按钮
	public void showRightTextButton(int resId, View.OnClickListener listener) {

		// Each call inflates a fresh button and appends it, so calling twice shows two buttons and
		// rightButton points at the newer one.
		View view = mInflater.inflate(R.layout.chat_common_base_header_right_btn, null, false);

		rightButton = (TextView) view.findViewById(R.id.right_text);
		rightButton.setText(resId);
		rightButton.setOnClickListener(listener);

		rightContainer.addView(view);

	}
	//添加右侧文字按钮
	public void showRightTextButton(String title, View.OnClickListener listener) {

		View view = mInflater.inflate(R.layout.chat_common_base_header_right_btn, null, false);

		rightButton = (TextView) view.findViewById(R.id.right_text);
		rightButton.setText(title);
		// This overload puts the click on the whole rightContainer, so a tap anywhere on the right
		// side triggers it, and a later call replaces it.
		rightContainer.setOnClickListener(listener);
		rightContainer.addView(view);

	}
	//添加右侧文字按钮
	public void showRightTextButton(String title,int color,View.OnClickListener listener) {

		View view = mInflater.inflate(R.layout.chat_common_base_header_right_btn, null, false);

		rightButton = (TextView) view.findViewById(R.id.right_text);
		// Captures this button's dot so showSmallDot and hidemallDot have a target.
		iv_small_dot = (ImageView) view.findViewById(R.id.iv_small_dot);
		rightButton.setText(title);
		rightButton.setTextColor(color);
		rightContainer.setOnClickListener(listener);
		rightContainer.addView(view);

	}
//右侧添加图片按钮
	public void showRightImgButton(@DrawableRes int imgId, View.OnClickListener listener) {
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Centers the icon across the container's height.
		lp.gravity = Gravity.CENTER;
		imageView.setImageResource(imgId);
		rightContainer.setOnClickListener(listener);
		rightContainer.addView(imageView, lp);
	}

	/**
	 * Adds a right entry with its text hidden, leaving only the dot visible, and returns that dot
	 * to the caller.
	 */
	public ImageView getSmallImg(){
		View view = mInflater.inflate(R.layout.chat_common_base_header_right_btn, null, false);
		iv_small_dot = (ImageView) view.findViewById(R.id.iv_small_dot);
		rightButton = (TextView) view.findViewById(R.id.right_text);
		rightButton.setText(" ");
		rightButton.setVisibility(View.GONE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// A 16dp right margin, converted to pixels with the application context, offsets the dot
		// from the header's edge.
		lp.setMargins(0,0, ScreenUtils.dp2px(App.getInstance().getApplicationContext(), 16.0F),0);
		iv_small_dot.setLayoutParams(lp);
		iv_small_dot.setLayoutParams(lp);
		iv_small_dot.setVisibility(VISIBLE);
		rightContainer.addView(view);
		return iv_small_dot;
	}

	public void showSmallDot() {

		// iv_small_dot is set only by getSmallImg or the three-argument showRightTextButton; call
		// one of them first.
		iv_small_dot.setVisibility(View.VISIBLE);
	}

	public void hidemallDot() {

		iv_small_dot.setVisibility(View.GONE);
	}

	public void setRightText(String text) {
		// The null check makes this a no-op until a right text button has been added.
		if (rightButton!=null) {
			rightButton.setText(text);
		}
	}

	public String getRightText() {
		// Returns an empty string when no right text button exists.
		return rightButton != null ? rightButton.getText().toString() : "";
	}

	public void setLineShowGone(){
		tv_line.setVisibility(GONE);
	}

	public void showRightTextButton() {
		// Unlike setRightText, these two have no null check and need rightButton set.
		rightButton.setVisibility(VISIBLE);
	}

	public void hideRightTextButton() {
		// INVISIBLE keeps the button's space, so the title does not shift.
		rightButton.setVisibility(INVISIBLE);
	}
}
