package download;

/** A download under way; cancel() stops it, and then no further callback is made. */
public interface Downloader {
    void cancel();
}
