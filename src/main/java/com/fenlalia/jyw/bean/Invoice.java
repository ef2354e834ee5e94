/*
 * Describes one invoice entry by a numeric type, a title, a duty-paragraph string and a phone
 * string, all read-only.
 */
package com.fenlalia.jyw.bean;

public class Invoice {

    private int invoiceType;
    private String invoiceTitle;
    private String invoiceDutyParagraph;
    private String invoiceTel;

    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceDutyParagraph() {
        return invoiceDutyParagraph;
    }

    public String getInvoiceTel() {
        return invoiceTel;
    }
}
