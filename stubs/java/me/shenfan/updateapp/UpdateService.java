// Stand-in for UpdateApp's UpdateService (me.shenfan.updateapp; the library is not served).
package me.shenfan.updateapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app update (the URL given to Builder.create) into the app's external files (or
 * files) folder, showing the progress in a notification. When done it says so in the notification
 * (with the chosen notification flags), optionally broadcasts ACTION_UPDATE with the status and
 * progress, and on success opens the downloaded file with the system's package installer.
 */
public class UpdateService extends Service {
    private static final String ACTION_UPDATE = "me.shenfan.UPDATE_APP";
    private static final String STATUS = "status";
    private static final String PROGRESS = "progress";
    private static final String FILE = "file";
    private static final int UPDATE_PROGRESS_STATUS = 0;
    private static final int UPDATE_ERROR_STATUS = -1;
    private static final int UPDATE_SUCCESS_STATUS = 1;

    private static final String TAG = "UpdateService";
    private static final String EXTRA_URL = "downloadUrl";
    private static final String EXTRA_BROADCAST = "isSendBroadcast";
    private static final String EXTRA_SUCCESS_FLAG = "successFlag";
    private static final String EXTRA_ERROR_FLAG = "errorFlag";
    private static final String EXTRA_ICON = "icoResId";
    private static final String EXTRA_SMALL_ICON = "icoSmallResId";
    private static final String CHANNEL = "app_update";
    private static final int NOTIFICATION_ID = 0x7570;

    private volatile boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_URL) == null || downloading) {
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(intent);
                } finally {
                    downloading = false;
                    stopSelf();
                }
            }
        }, "UpdateService").start();
        return START_NOT_STICKY;
    }

    private void download(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        boolean broadcast = intent.getBooleanExtra(EXTRA_BROADCAST, false);
        int icon = intent.getIntExtra(EXTRA_SMALL_ICON, intent.getIntExtra(EXTRA_ICON, android.R.drawable.stat_sys_download));
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        notify(icon, "正在下载", 0, 0);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent >= 0 && percent != lastPercent) {
                    lastPercent = percent;
                    notify(icon, "正在下载 " + percent + "%", percent, 0);
                    if (broadcast) {
                        send(UPDATE_PROGRESS_STATUS, percent, null);
                    }
                }
            }
            out.flush();
            notify(icon, "下载完成", 100, intent.getIntExtra(EXTRA_SUCCESS_FLAG, 0));
            if (broadcast) {
                send(UPDATE_SUCCESS_STATUS, 100, file);
            }
            install(file);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            file.delete();
            notify(icon, "下载失败", 0, intent.getIntExtra(EXTRA_ERROR_FLAG, 0));
            if (broadcast) {
                send(UPDATE_ERROR_STATUS, -1, null);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void send(int status, int progress, File file) {
        Intent update = new Intent(ACTION_UPDATE);
        update.putExtra(STATUS, status);
        update.putExtra(PROGRESS, progress);
        if (file != null) {
            update.putExtra(FILE, file.getAbsolutePath());
        }
        sendBroadcast(update);
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (install.resolveActivity(getPackageManager()) != null) {
            startActivity(install);
        } else {
            Log.i(TAG, "no installer here for " + apk);
        }
    }

    @SuppressWarnings("deprecation")
    private void notify(int icon, String text, int progress, int defaults) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "App update", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(icon).setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text).setProgress(100, progress, false).setDefaults(defaults);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Sets up and starts a download of an update. */
    public static class Builder {
        private final String downloadUrl;
        private boolean isSendBroadcast;
        private int downloadSuccessNotificationFlag;
        private int downloadErrorNotificationFlag;
        private int icoResId;
        private int icoSmallResId;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            if (downloadUrl == null) {
                throw new NullPointerException("downloadUrl == null");
            }
            return new Builder(downloadUrl);
        }

        public Builder setIsSendBroadcast(boolean isSendBroadcast) {
            this.isSendBroadcast = isSendBroadcast;
            return this;
        }

        /** Notification defaults (e.g. Notification.DEFAULT_SOUND) for the "done" notification. */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            this.downloadSuccessNotificationFlag = flag;
            return this;
        }

        /** Notification defaults for the "failed" notification. */
        public Builder setDownloadErrorNotificationFlag(int flag) {
            this.downloadErrorNotificationFlag = flag;
            return this;
        }

        public Builder setIcoResId(int icoResId) {
            this.icoResId = icoResId;
            return this;
        }

        public Builder setIcoSmallResId(int icoSmallResId) {
            this.icoSmallResId = icoSmallResId;
            return this;
        }

        /** Starts the download in UpdateService. */
        public Builder build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, downloadUrl);
            intent.putExtra(EXTRA_BROADCAST, isSendBroadcast);
            intent.putExtra(EXTRA_SUCCESS_FLAG, downloadSuccessNotificationFlag);
            intent.putExtra(EXTRA_ERROR_FLAG, downloadErrorNotificationFlag);
            if (icoResId != 0) {
                intent.putExtra(EXTRA_ICON, icoResId);
            }
            if (icoSmallResId != 0) {
                intent.putExtra(EXTRA_SMALL_ICON, icoSmallResId);
            }
            context.startService(intent);
            return this;
        }
    }
}
