/*
 * The app's string disk cache: screens keep server answers (JSON) and small values by key, one
 * file a key under <cache dir>/data_cache, so the last answer can be shown before the network
 * answers. A value stays until it is overwritten or removed.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheManager {

    private static final String DIR_NAME = "data_cache";
    private static CacheManager instance;

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheManager(dir);
        }
        return instance;
    }

    /** Stores value under key, replacing any earlier value. */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        File tmp = new File(dir, fileName(key) + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes("UTF-8"));
            out.close();
            out = null;
            File file = new File(dir, fileName(key));
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            tmp.delete();
        }
    }

    /** The value stored under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = new File(dir, fileName(key));
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the value stored under key. */
    public synchronized boolean remove(String key) {
        return new File(dir, fileName(key)).delete();
    }

    /** Keys are URLs and names: the file is named after the key's MD5 hex. */
    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
