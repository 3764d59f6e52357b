/*
 * Pairs an encoder and a decoder that undo each other, so any text passed through encode decodes
 * back to the same string. Encoding failures are rethrown unchecked, and decoding failures are
 * logged and turned into null.
 */
package com.calnelor.tenantsecurity.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * Header values: UTF-8 text, gzip, then Base64.
 */
public class CompressionUtils {

    private static final Logger logger = LoggerFactory.getLogger(CompressionUtils.class);

    public static String encode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream must be closed before out is read, because closing writes the gzip
        // trailer. The try-with-resources block ends before toByteArray is called.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * @return the text, or null when the value is not Base64 of gzip data
     */
    public static String decode(String value) {
        // Input that is not Base64 makes the decoder throw IllegalArgumentException, and Base64
        // that is not gzip makes the stream throw IOException. Both cases end in the null return.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
            return StreamUtils.copyToString(gzip, StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            logger.warn("解码失败: " + e.getMessage());
            return null;
        }
    }
}
