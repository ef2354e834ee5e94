/*
 * Read-only holder for a list of Invoice entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class InvoiceResponse {

    private List<Invoice> invoice;

    public List<Invoice> getInvoice() {
        return invoice;
    }
}
