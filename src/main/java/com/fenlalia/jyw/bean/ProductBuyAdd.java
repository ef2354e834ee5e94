/*
 * Serializable class with a fixed serialVersionUID and no other fields or methods.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class ProductBuyAdd implements Serializable {
    private static final long serialVersionUID = 1L;

}
