package com.fenlalia.jyw.view.kankan.wheel.widget;

//定义wheelview的点击监听器
public interface OnWheelClickedListener {
	
	/**当wheel view的任一item被点击后回调<br/>
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item @note  返回被点击的滚轮处于wheel view中的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
