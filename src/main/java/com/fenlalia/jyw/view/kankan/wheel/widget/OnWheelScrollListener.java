package com.fenlalia.jyw.view.kankan.wheel.widget;

public interface OnWheelScrollListener {
	
	/**当wheel view开始滚动时调用
	 * Callback method to be invoked when scrolling started
	 * @param wheel the wheel view whose state has changed @note 已经改变过
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**当wheel view停止滚动时调用<br/>
	 * Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view whose state has changed @note 已经改变过
	 */
	void onScrollingFinished(WheelView wheel);
}
