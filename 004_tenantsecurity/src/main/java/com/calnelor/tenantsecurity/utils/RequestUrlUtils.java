/*
 * Decides whether a request URI names a static file by checking, case-insensitively, whether it
 * ends with a fixed suffix. For example, "/app.JS" matches and "/js/app" does not.
 */
package com.calnelor.tenantsecurity.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RequestUrlUtils {

    private static final List<String> STATIC_SUFFIXES = Arrays.asList(
            ".html", ".htm", ".css", ".js", ".png", ".jpg", ".jpeg", ".gif", ".svg", ".ico");

    public static boolean isStaticPage(String uri) {
        String path = uri.toLowerCase(Locale.ROOT);
        return STATIC_SUFFIXES.stream().anyMatch(path::endsWith);
    }
}
