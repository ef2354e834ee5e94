// Stand-in for android-pickers' OnItemPickListener (cn.addapp.pickers; the library is not served).
package cn.addapp.pickers.listeners;

/** Told which item was picked: its index and the item. */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
