/*
 * Starts one worker thread per download. The thread follows up to five redirects, streams the body
 * into the target file, and posts progress and the final result to the main thread through a
 * Handler. The returned Task is shared by the caller, the worker and the posted runnables. cancel
 * sets a volatile flag, disconnects the stored connection and interrupts the thread, and the
 * worker checks the flag before writing or notifying. A run that fails, or is already cancelled
 * when fetch returns, deletes the file.
 */
package com.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import download.Downloader;

/**
 * Downloads a URL into dir/fileName on a background thread. The listener hears, on the main
 * thread, the progress in percent (when the size is known), then either success with the file's
 * path or failure. A cancelled download stops, deletes its partial file and calls nothing more.
 */
public class FileDownloader {

    /**
     * Applies both to connecting and to each wait for data, in milliseconds.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Five redirect hops are followed. A sixth redirect response fails like any other code that is
     * not 200.
     */
    private static final int MAX_REDIRECTS = 5;

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public Downloader download(final String url, final String dir, final String fileName,
                               final DownloadListener listener) {
        // A Handler on the main looper makes listener calls run on the main thread, whichever
        // thread called download.
        final Handler main = new Handler(Looper.getMainLooper());
        final Task task = new Task();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(dir, fileName);
                boolean ok = false;
                try {
                    // Timeouts, network errors and the disconnect done by cancel arrive as
                    // IOException. They count as failure unless the task is cancelled.
                    ok = fetch(url, file, task, main, listener);
                } catch (IOException e) {
                    ok = false;
                }
                // Checked after fetch, so a cancelled run deletes the partial file and posts
                // nothing.
                if (task.isCancelled()) {
                    file.delete();
                    return;
                }
                if (!ok) {
                    file.delete();
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because cancel may happen between
                        // posting and running.
                        if (task.isCancelled()) {
                            return;
                        }
                        if (success) {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        } else {
                            listener.onDownloadFailed();
                        }
                    }
                });
            }
        }, "FileDownloader");
        // Stored before start, so cancel can interrupt the thread once the caller holds the task.
        task.thread = thread;
        thread.start();
        return task;
    }

    /** Writes the body of url into file; false on an HTTP error or a cancel. */
    private boolean fetch(String url, File file, Task task, Handler main, final DownloadListener listener)
            throws IOException {
        HttpURLConnection connection = null;
        URL target = new URL(url);
        for (int redirects = 0; ; redirects++) {
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request; an unreachable host throws here and the download
            // ends as failed.
            int code = connection.getResponseCode();
            // 307 and 308 have no named constants in HttpURLConnection, so they are written as
            // numbers. The Location value is resolved against the current URL, so relative
            // locations work.
            if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308)
                    && redirects < MAX_REDIRECTS && connection.getHeaderField("Location") != null) {
                // e.g. an http link answered with its https address (not followed across protocols by itself)
                target = new URL(target, connection.getHeaderField("Location"));
                // The current connection is closed before the next hop is opened.
                connection.disconnect();
                continue;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            break;
        }
        // Published only once the final connection is known. A cancel before this point is caught
        // by the flag checks in the read loop and in the return value.
        task.connection = connection;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing parent folders. If that fails, FileOutputStream throws and the
            // download counts as failed.
            parent.mkdirs();
        }
        // This is -1 when the server sends no length; then no progress is posted and any byte
        // count is accepted.
        long total = connection.getContentLength();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked after each read, so a cancel takes effect at most one buffer later and
                // skips that write.
                if (task.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Long math avoids overflow before dividing: 3,000,000 of 6,000,000 bytes
                    // gives 300,000,000 / 6,000,000 = 50.
                    final int percent = (int) (done * 100 / total);
                    // Posts once per whole-percent step rather than once per buffer, which keeps
                    // the main thread's queue short.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final Task t = task;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!t.isCancelled()) {
                                    listener.onDownloading(percent);
                                }
                            }
                        });
                    }
                }
            }
            out.flush();
            // The byte count must equal the declared length, so a short body fails; with an
            // unknown length the stream only has to end.
            return !task.isCancelled() && (total < 0 || done == total);
        } finally {
            // Output is closed before input, and the connection is disconnected last, on both the
            // success and error paths.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
        }
    }

    /**
     * The caller's Downloader handle. Its fields are volatile because the caller's thread, the
     * worker thread and the main thread read or write them.
     */
    private static class Task implements Downloader {
        private volatile boolean cancelled;
        volatile Thread thread;
        volatile HttpURLConnection connection;

        @Override
        public void cancel() {
            // The flag is set first, so every later check sees the cancel even if disconnect or
            // interrupt does not stop a blocked call.
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                // Disconnecting can end a read that is blocked on the network with an exception
                // inside fetch.
                c.disconnect();
            }
            Thread t = thread;
            if (t != null) {
                t.interrupt();
            }
        }

        boolean isCancelled() {
            return cancelled;
        }
    }
}
