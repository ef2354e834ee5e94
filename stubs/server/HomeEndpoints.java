// Part of the stand-in backend (see StubServer.java): home tabs, catalogs, search, scan, product detail, promotions (jobs J1-J10).
import java.util.Map;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(Backend b) {
    }
}
