// Stand-in for the Xiaoneng (Ntalker) chat SDK's chat parameters (the SDK is not served).
package cn.xiaoneng.coreapi;

/** What a chat window is opened with: the page it starts from, ERP data and the goods. */
public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public String erpParam;
    public int clickurltoshow_type;
    public ItemParamsBody itemparams = new ItemParamsBody();

    @Override
    public String toString() {
        return "startPageTitle=" + startPageTitle + " startPageUrl=" + startPageUrl + " erpParam=" + erpParam
                + " clickurltoshow_type=" + clickurltoshow_type + " items{" + itemparams + "}";
    }
}
