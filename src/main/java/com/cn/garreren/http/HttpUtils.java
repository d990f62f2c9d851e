/*
 * Reads an input stream to its end and turns it into UTF-8 text.
 */
package com.cn.garreren.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a reply body.
 */
public class HttpUtils {
    /** The stream as UTF-8 text; closes it. */
    public static String getBytes(InputStream is) throws IOException {
        return new String(readAll(is), "UTF-8");
    }

    /**
     * Copies 4096-byte chunks until read returns -1. The finally block closes the stream even when
     * a read throws.
     */
    static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }
}
