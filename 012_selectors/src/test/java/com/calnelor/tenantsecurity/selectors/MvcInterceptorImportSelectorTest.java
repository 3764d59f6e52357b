/*
 * Checks, through MockMvc, what the interceptors added by MvcInterceptorImportSelector put into
 * UserInfoHolder and OperatorInfoHolder for different handlers and headers. Every handler answers
 * "user,operator", with "-" for an empty holder, so a single string shows both results.
 */
package com.calnelor.tenantsecurity.selectors;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.calnelor.tenantsecurity.annotation.WithoutAuth;
import com.calnelor.tenantsecurity.domain.OperatorInfoHolder;
import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Sets a default user JSON. The tests show it is applied only to WithoutAuth handlers that receive
 * no user header.
 */
@SpringBootTest(classes = MvcInterceptorImportSelectorTest.App.class,
        properties = "xforce.tenant_security.starter.interceptors.default_user_info={\"id\":1,\"username\":\"guest\"}")
@AutoConfigureMockMvc
class MvcInterceptorImportSelectorTest {

    /**
     * These values are shared with InterceptorsDisabledTest, so both classes send identical,
     * validly encoded headers.
     */
    static final String ALICE = CompressionUtils.encode("{\"id\":7,\"username\":\"alice\"}");
    static final String OPERATOR = CompressionUtils.encode("{\"id\":3,\"username\":\"op\"}");

    @Configuration
    @EnableAutoConfiguration
    @Import(MvcInterceptorImportSelector.class)
    @RestController
    static class App {
        @GetMapping("/who")
        public String who() {
            return (UserInfoHolder.get() == null ? "-" : UserInfoHolder.get().getUsername())
                    + "," + (OperatorInfoHolder.get() == null ? "-" : OperatorInfoHolder.get().getUsername());
        }

        @WithoutAuth
        @GetMapping("/guest")
        public String guest() {
            return who();
        }

        /**
         * A bean whose name starts with a slash is mapped by URL to that path, so this handler is
         * an HttpRequestHandler rather than a handler method.
         */
        @Bean("/plain")
        public HttpRequestHandler plain() {
            return (request, response) -> response.getWriter().write(who());
        }

        /**
         * The path ends in .html, which the last test uses to show that a static-looking path gets
         * no user even with a valid header.
         */
        @GetMapping("/page.html")
        public String page() {
            return who();
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void userAndOperatorFromHeadersAreHeldWhileTheHandlerRuns() throws Exception {
        mockMvc.perform(get("/who").header("x-userinfo", ALICE).header("x-operator-info", OPERATOR))
                .andExpect(content().string("alice,op"));
        // Both holders are empty again after the request, since MockMvc ran it on this same
        // thread.
        assertNull(UserInfoHolder.get());
        assertNull(OperatorInfoHolder.get());
    }

    @Test
    void aHandlerThatIsNoMethodGetsTheUserToo() throws Exception {
        mockMvc.perform(get("/plain").header("x-userinfo", ALICE)).andExpect(content().string("alice,-"));
    }

    @Test
    void withoutAHeaderOnlyAWithoutAuthHandlerGetsTheDefaultUser() throws Exception {
        // Neither request sends a header. The WithoutAuth handler gets the configured guest user,
        // and the plain /who handler gets no user.
        mockMvc.perform(get("/guest")).andExpect(content().string("guest,-"));
        mockMvc.perform(get("/who")).andExpect(content().string("-,-"));
    }

    @Test
    void badHeadersAndStaticPagesGiveNoUser() throws Exception {
        // Undecodable values are dropped rather than failing the request, which still answers
        // normally.
        mockMvc.perform(get("/who").header("x-userinfo", "not gzip").header("x-operator-info", "not gzip"))
                .andExpect(content().string("-,-"));
        mockMvc.perform(get("/page.html").header("x-userinfo", ALICE)).andExpect(content().string("-,-"));
    }
}
