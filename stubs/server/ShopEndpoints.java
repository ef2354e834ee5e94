// Part of the stand-in backend (see StubServer.java): cart, checkout, pay, invoices, orders, reviews, refunds (jobs J11-J18, J20).
import java.util.Map;

final class ShopEndpoints {
    private ShopEndpoints() {
    }

    static void register(Backend b) {
    }
}
