package com.fenlalia.jyw;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenlalia.jyw.db.DaoMaster;
import com.fenlalia.jyw.db.DaoSession;

/**
 * The application: holds the one Volley request queue the screens add their requests to (tagged
 * with the screen, so a screen cancels its own on destroy), the greenDAO session of the local
 * database, and the sound the push receiver plays.
 */
public class App extends Application {

    private static final String DB_NAME = "jyw.db";

    private static App instance;

    private RequestQueue requestQueue;
    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /** Tags the request (the screen that made it) and queues it. */
    public void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /** Cancels every queued or running request made under this tag. */
    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.openSession(this, DB_NAME);
        }
        return daoSession;
    }

    /** Plays the app's notification sounds, shipped as assets. */
    public static class SoundUtil {

        /** Sound 1: the push sound ("push.mp3", the name the push extra gives). */
        private static final String[] SOUNDS = {null, "push.mp3"};

        public static void playSound(int sound) {
            if (instance == null || sound <= 0 || sound >= SOUNDS.length) {
                return;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                AssetFileDescriptor afd = instance.getAssets().openFd(SOUNDS[sound]);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.w("SoundUtil", "cannot play sound " + sound, e);
                player.release();
            }
        }
    }
}
