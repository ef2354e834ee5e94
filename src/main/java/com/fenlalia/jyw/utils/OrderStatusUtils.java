/*
 * Turns an order's server status into the state the order screens show:
 * 0 waiting for payment, 1 waiting for receipt, 2 complete, 3 waiting for delivery, 4 cancelled,
 * 5 returning, 6 waiting for review, 7 review failed, -1 any other status.
 * The server statuses are those the list screens read: 16 unpaid; 1, 2, 3 and 5 paid and not yet
 * shipped; 6 and 9 shipped; 14 complete; 7 cancelled; 11 returned; 104 under review (the filter the
 * review list asks for); 105 review failed.
 */
package com.fenlalia.jyw.utils;

public class OrderStatusUtils {

    public static int toStatusCode(int orderStatus) {
        switch (orderStatus) {
            case 16:
                return 0;
            case 6:
            case 9:
                return 1;
            case 14:
                return 2;
            case 1:
            case 2:
            case 3:
            case 5:
                return 3;
            case 7:
                return 4;
            case 11:
                return 5;
            case 104:
                return 6;
            case 105:
                return 7;
            default:
                return -1;
        }
    }
}
