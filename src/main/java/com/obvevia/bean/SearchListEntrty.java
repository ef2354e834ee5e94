/*
 * Data holder for one search result, with a getter and setter for each of its 28 fields and a
 * toString that prints them all. Every field is a String except price, which is a float. The
 * adapters shown read name, company, fimg, guige and price: fimg feeds the image loader, name is
 * both displayed and passed to the search jump on click, and price is divided by 100 before
 * formatting.
 */
package com.obvevia.bean;

public class SearchListEntrty {
    /**
     * The adapters shown do not read img; they load fimg instead.
     */
    private String img;//图片
    private String ptype;
    /**
     * Counts such as salenum, collectnum and stocknum are kept as text, so any arithmetic on them
     * needs parsing first.
     */
    private String salenum;
    private String type;
    private String content;
    private String iscollect;
    /**
     * Both adapters divide this by 100.0f and format to two decimals, so a stored 899 displays as
     * 8.99.
     */
    private float price;
    private String searchtype;
    /**
     * Shown after a source label in the grid and inside a supplier sentence in the list.
     */
    private String company;
    private String id;
    private String tag;
    private String index_name;
    private String pname;
    private String aname;
    private String collectnum;
    private String weight;
    private String pbrand;
    private String pzx;
    private String extend;
    private String pzxs;
    /**
     * The image URL both adapters hand to ImageLoader.displayImage.
     */
    private String fimg;
    private String dataid;
    private String sname;
    private String effect;
    /**
     * Shown as the title in both adapters and the only value passed to JumpOutUtils.searchByName
     * on click.
     */
    private String name;
    private String stocknum;
    /**
     * ShoppingListViewAdapter shows a spec line only when this is non-null and non-empty.
     */
    private String guige;
    private String pjx;


    public void setImg(String img) {
        this.img = img;
    }
    public String getImg() {
        return img;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
    public String getPtype() {
        return ptype;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }
    public String getSalenum() {
        return salenum;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }
    public String getIscollect() {
        return iscollect;
    }

    /**
     * No range check is done; zero or negative values are stored as given and displayed after the
     * same division by 100.
     */
    public void setPrice(float price) {
        this.price = price;
    }
    public float getPrice() {
        return price;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
    public String getSearchtype() {
        return searchtype;
    }

    public void setCompany(String company) {
        this.company = company;
    }
    public String getCompany() {
        return company;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTag() {
        return tag;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }
    public String getIndex_name() {
        return index_name;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
    public String getPname() {
        return pname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }
    public String getAname() {
        return aname;
    }

    public void setCollectnum(String collectnum) {
        this.collectnum = collectnum;
    }
    public String getCollectnum() {
        return collectnum;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getWeight() {
        return weight;
    }

    public void setPbrand(String pbrand) {
        this.pbrand = pbrand;
    }
    public String getPbrand() {
        return pbrand;
    }

    public void setPzx(String pzx) {
        this.pzx = pzx;
    }
    public String getPzx() {
        return pzx;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
    public String getExtend() {
        return extend;
    }

    public void setPzxs(String pzxs) {
        this.pzxs = pzxs;
    }
    public String getPzxs() {
        return pzxs;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public String getFimg() {
        return fimg;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getDataid() {
        return dataid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSname() {
        return sname;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getEffect() {
        return effect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStocknum(String stocknum) {
        this.stocknum = stocknum;
    }

    public String getStocknum() {
        return stocknum;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getGuige() {
        return guige;
    }

    public void setPjx(String pjx) {
        this.pjx = pjx;
    }
    public String getPjx() {
        return pjx;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and price in float form, such
        // as 899.0.
        return "SearchListEntrty [img=" + img + ", ptype=" + ptype + ", salenum=" + salenum + ", type=" + type
                + ", content=" + content + ", iscollect=" + iscollect + ", price=" + price + ", searchtype="
                + searchtype + ", company=" + company + ", id=" + id + ", tag=" + tag + ", index_name=" + index_name
                + ", pname=" + pname + ", aname=" + aname + ", collectnum=" + collectnum + ", weight=" + weight
                + ", pbrand=" + pbrand + ", pzx=" + pzx + ", extend=" + extend + ", pzxs=" + pzxs + ", fimg=" + fimg
                + ", dataid=" + dataid + ", sname=" + sname + ", effect=" + effect + ", name=" + name + ", stocknum="
                + stocknum + ", guige=" + guige + ", pjx=" + pjx + "]";
    }
}
