/*
 * Reads and writes UTF-8 text in the app's private file storage and reads text from assets. Each
 * reader passes its stream to readStream, which collects all the bytes, and every method closes
 * its stream in finally through close. I/O failures are printed, then turned into an empty string,
 * or into nothing at all for writes, rather than thrown.
 */
package com.obvevia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读写应用私有文件、读取assets文件
 */
public class FileUtils {

    /**
     * 读取私有文件，没有时为 ""
     */
    public static String read(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.openFileInput(fileName);
            return readStream(in);
        } catch (FileNotFoundException e) {
            // A missing private file is the expected empty case, so no stack trace is printed
            // here, unlike other I/O errors.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // This runs after the return value is computed, so the stream closes on both success
            // and error. close accepts the null left when openFileInput throws.
            close(in);
        }
    }

    /**
     * 写入私有文件（覆盖）
     */
    public static void write(Context context, String fileName, String content) {
        // null content produces an empty file instead of failing in getBytes.
        if (content == null) {
            content = "";
        }
        OutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing content rather than appending to it.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // The caller gets no signal that the write failed; the error is only printed.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取assets下的文件，没有时为 ""
     */
    public static String readFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readStream(in);
        } catch (IOException e) {
            // Unlike read, a missing asset also lands here, so it prints a trace before returning
            // "".
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 only at the end of the stream, and only the first len bytes of the
        // buffer are valid on each pass.
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // All collected bytes are decoded at once, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return bos.toString("UTF-8");
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are swallowed so they never replace the caller's result or
                // exception.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
