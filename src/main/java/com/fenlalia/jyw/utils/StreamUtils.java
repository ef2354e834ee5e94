/*
 * Reads an InputStream to its end into memory in 1 KB chunks, closes it even when reading fails,
 * and decodes the bytes with the platform default charset.
 */
package com.fenlalia.jyw.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        return baos.toString();
    }
}
