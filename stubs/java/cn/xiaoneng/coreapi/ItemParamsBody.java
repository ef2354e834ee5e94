// Stand-in for the Xiaoneng (Ntalker) chat SDK's goods parameters (the SDK is not served).
package cn.xiaoneng.coreapi;

/** Which goods a chat is about, and how the chat window shows them. */
public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clicktoshow_type;
    public int clientgoodsinfo_type;
    public String goods_id;
    public String itemparam;

    @Override
    public String toString() {
        return "goods_id=" + goods_id + " itemparam=" + itemparam + " appgoodsinfo_type=" + appgoodsinfo_type
                + " clientgoodsinfo_type=" + clientgoodsinfo_type + " clicktoshow_type=" + clicktoshow_type;
    }
}
