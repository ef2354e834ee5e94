// Part of the stand-in backend (see StubServer.java): addresses, login, register, passwords, phone, profile, collections, coupons, messages (jobs J19, J21-J28).
import java.util.Map;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(Backend b) {
    }
}
