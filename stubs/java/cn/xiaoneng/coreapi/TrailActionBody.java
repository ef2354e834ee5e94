// Stand-in for the Xiaoneng (Ntalker) chat SDK's browsing-trail record (the SDK is not served).
package cn.xiaoneng.coreapi;

/** One page the user visited, reported so the service staff can see it. */
public class TrailActionBody {
    public String ttl;
    public String url;
    public String sellerid;
    public String ref;
    public String orderid;
    public String orderprice;
    public String ntalkerparam;
    public int isvip;
    public int userlevel;

    @Override
    public String toString() {
        return "ttl=" + ttl + " url=" + url + " sellerid=" + sellerid + " ref=" + ref + " orderid=" + orderid
                + " orderprice=" + orderprice + " isvip=" + isvip + " userlevel=" + userlevel
                + " ntalkerparam=" + ntalkerparam;
    }
}
