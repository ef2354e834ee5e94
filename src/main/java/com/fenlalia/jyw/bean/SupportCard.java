/*
 * Holds one card's app icon address; it is Serializable so it can sit inside serialized product
 * data.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class SupportCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardIconUrlApp;

    public String getCardIconUrlApp() {
        return cardIconUrlApp;
    }
}
