// Part of the stand-in backend (see StubServer.java): share-to-earn, J-code, zero-buy, web pages, settings, the self-medication guide's hosts (jobs J29-J38).
import java.util.Map;

final class ShareEndpoints {
    private ShareEndpoints() {
    }

    static void register(Backend b) {
    }
}
