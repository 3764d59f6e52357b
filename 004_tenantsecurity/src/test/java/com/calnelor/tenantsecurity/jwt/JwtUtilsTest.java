/*
 * Exercises JwtUtils through its public calls. A generated token verifies back to the claims it
 * was built from, an expired token makes verification throw, and a token whose payload was swapped
 * verifies to null.
 */
package com.calnelor.tenantsecurity.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.auth0.jwt.exceptions.TokenExpiredException;
import com.calnelor.tenantsecurity.domain.UserType;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JwtUtilsTest {

    @Test
    void generatedTokenVerifiesBackToItsClaims() {
        Map<String, String> claims = JwtUtils.verifyToken(JwtUtils.generateToken(UserType.USER.value(), 7L, "{\"id\":7}"));
        assertEquals("1", claims.get("type"));
        assertEquals("7", claims.get("userid"));
        assertEquals("{\"id\":7}", claims.get("userinfo"));
        assertFalse(claims.containsKey("oldToken"));

        // The four-argument form adds an oldToken claim. The type claim carries the user type's
        // value, which is 2 here for STAFF against 1 for USER.
        Map<String, String> refreshed = JwtUtils.verifyToken(JwtUtils.generateToken(UserType.STAFF.value(), 8L, "u", "old"));
        assertEquals("2", refreshed.get("type"));
        assertEquals("old", refreshed.get("oldToken"));
    }

    @Test
    void expiredTokenThrows() {
        String token = JwtUtils.getToken(Collections.singletonMap("userid", "7"), new Date(System.currentTimeMillis() - 60_000));
        assertThrows(TokenExpiredException.class, () -> JwtUtils.verifyToken(token));
    }

    @Test
    void tamperedTokenGivesNull() {
        String[] token = JwtUtils.generateToken("1", 7L, "u").split("\\.");
        String[] other = JwtUtils.generateToken("1", 8L, "u").split("\\.");
        // The middle segment is the payload. Pairing token 7's header and signature with token 8's
        // payload breaks the signature check.
        assertNull(JwtUtils.verifyToken(token[0] + "." + other[1] + "." + token[2]));
    }
}
