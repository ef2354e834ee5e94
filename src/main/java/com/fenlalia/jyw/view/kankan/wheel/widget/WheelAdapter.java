package com.fenlalia.jyw.view.kankan.wheel.widget;

/**
 * 是wheel view的item数据提供者。实现该接口提供数据。
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**获取item数目 
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**获取每个item（表示item中的文字内容）.
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);
	
	//item文字的最大长度
	public int getMaximumLength();
}
