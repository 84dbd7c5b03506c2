/*
 * Decodes a length-prefixed UTF-8 string: reads a four-byte int count, rejects negative or
 * oversized counts with BufferUnderflowException, then reads that many bytes.
 */
package com.lanlefen.service.common.util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StringUtil {

    public static String getStringFromByteBuffer(ByteBuffer buf) {
        int size = buf.getInt();
        if (size < 0 || size > buf.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] dst = new byte[size];
        buf.get(dst);
        return new String(dst, Charset.forName("UTF-8"));
    }
}
