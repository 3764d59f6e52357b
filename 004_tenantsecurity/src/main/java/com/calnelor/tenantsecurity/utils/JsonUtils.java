/*
 * Wraps one static Jackson ObjectMapper so callers can write objects as JSON and read JSON into a
 * given class without handling checked exceptions. Any write or parse error is rethrown as an
 * UncheckedIOException.
 */
package com.calnelor.tenantsecurity.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

/**
 * One shared ObjectMapper; properties a class does not hold (such as "admin") are ignored.
 */
public class JsonUtils {

    /**
     * A configured ObjectMapper can be shared across threads, so this single instance serves every
     * caller.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
