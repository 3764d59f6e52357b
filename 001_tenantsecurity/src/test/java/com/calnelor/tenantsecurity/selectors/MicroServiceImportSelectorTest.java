/*
 * Boots a minimal Spring Boot application that imports MicroServiceImportSelector and checks
 * through MockMvc that a user sent in the x-userinfo header is visible to a controller while it
 * handles the request. The header value is JSON encoded by CompressionUtils, and the /who handler
 * reads it back from UserInfoHolder.
 */
package com.calnelor.tenantsecurity.selectors;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.calnelor.tenantsecurity.domain.UserInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = MicroServiceImportSelectorTest.App.class)
@AutoConfigureMockMvc
class MicroServiceImportSelectorTest {

    @Configuration
    @EnableAutoConfiguration
    @Import(MicroServiceImportSelector.class)
    @RestController
    static class App {
        @GetMapping("/who")
        public String who() {
            return UserInfoHolder.get().getUsername();
        }
    }

    @Autowired
    MockMvc mockMvc;

    @Test
    void userFromHeaderIsHeldWhileTheHandlerRuns() throws Exception {
        // The encoded JSON names user 7 as alice, so a body of exactly alice shows that the header
        // was decoded and parsed into the held user.
        mockMvc.perform(get("/who").header("x-userinfo", CompressionUtils.encode("{\"id\":7,\"username\":\"alice\"}")))
                .andExpect(content().string("alice"));
    }
}
