package com.obvevia.bean;

import java.util.List;

public class SearchCategoryEntity {
    private List<String> c3NameList;
    private String        c2Name;
    
    /**
     * @param c3NameList the c3NameList to set
     */
    public void setC3NameList(List<String> c3NameList)
    {
        this.c3NameList = c3NameList;
    }
    
    /**
     * @return the c3NameList
     */
    public List<String> getC3NameList()
    {
        return c3NameList;
    }
    
    /**
     * @param c2Name the c2Name to set
     */
    public void setC2Name(String c2Name)
    {
        this.c2Name = c2Name;
    }
    
    /**
     * @return the c2Name
     */
    public String getC2Name()
    {
        return c2Name;
    }

    
    @Override
    public String toString() {
        return "SearchCategoryEntity [c3NameList=" + c3NameList + ", c2Name="
                + c2Name + "]";
    }
    
}
