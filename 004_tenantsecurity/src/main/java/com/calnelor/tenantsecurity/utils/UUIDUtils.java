/*
 * Returns a random UUID in its 36-character dashed text form.
 */
package com.calnelor.tenantsecurity.utils;

import java.util.UUID;

public class UUIDUtils {

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }
}
