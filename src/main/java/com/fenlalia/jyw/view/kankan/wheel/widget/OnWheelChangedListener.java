package com.fenlalia.jyw.view.kankan.wheel.widget;

/**采用wheel view都要实现该监听器。定义了wheelview数据改变后的处理方式
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is
 * changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	
	/**当数据改变时回调。子类必须实现该方法来完成数据改变导致的UI和逻辑更新。这里可以实现数据的联动
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed @note 已经改变过
	 * @param oldValue the old value of current item @note 改变前的索引
	 * @param newValue the new value of current item @note 改变后在的索引
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
