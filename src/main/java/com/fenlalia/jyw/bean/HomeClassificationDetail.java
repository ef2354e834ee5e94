/*
 * Describes one home-screen icon entry: its display text and image URL, plus ids, a link type and
 * value, and a sort position.
 */
package com.fenlalia.jyw.bean;

public class HomeClassificationDetail {
    private int id;
    private int tplId;
    private int iconLinkType;
    /**
     * Only stored here; this class does not order anything by it.
     */
    private int sorting;
    private String iconShowText;
    private String iconUrl;
    private String iconLinkValue;

    /**
     * The only constructor sets just the text and URL, so id, tplId, iconLinkType and sorting
     * start at 0 and iconLinkValue at null until their setters run. There is no no-argument
     * constructor.
     */
    public HomeClassificationDetail(String iconShowText, String iconUrl) {
        this.iconShowText=iconShowText;
        this.iconUrl=iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public String getIconShowText() {
        return iconShowText;
    }

    public void setIconShowText(String iconShowText) {
        this.iconShowText = iconShowText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconLinkType() {
        return iconLinkType;
    }

    public void setIconLinkType(int iconLinkType) {
        this.iconLinkType = iconLinkType;
    }

    public String getIconLinkValue() {
        return iconLinkValue;
    }

    public void setIconLinkValue(String iconLinkValue) {
        this.iconLinkValue = iconLinkValue;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }
}
