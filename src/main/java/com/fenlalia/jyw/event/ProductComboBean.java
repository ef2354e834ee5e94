/*
 * Pairs a combo name with a list of ProductZuHeResponse.ProductZuheBean entries; the constructor
 * stores the list reference as given and getProducts returns that same reference, so changes made
 * through either side are shared.
 */
package com.fenlalia.jyw.event;

import com.fenlalia.jyw.bean.ProductZuHeResponse;
import java.util.List;

public class ProductComboBean {

    private String comboName;
    private List<ProductZuHeResponse.ProductZuheBean> products;

    public ProductComboBean(String comboName, List<ProductZuHeResponse.ProductZuheBean> products) {
        this.comboName = comboName;
        this.products = products;
    }

    public String getComboName() {
        return comboName;
    }

    public List<ProductZuHeResponse.ProductZuheBean> getProducts() {
        return products;
    }
}
