/*
 * Reuses the application from MvcInterceptorImportSelectorTest with the interceptors switched off
 * by property, and checks that neither header reaches the holders.
 */
package com.calnelor.tenantsecurity.selectors;

import static com.calnelor.tenantsecurity.selectors.MvcInterceptorImportSelectorTest.ALICE;
import static com.calnelor.tenantsecurity.selectors.MvcInterceptorImportSelectorTest.OPERATOR;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Only App is taken from the other test. Its class-level properties, including the default user,
 * do not apply here.
 */
@SpringBootTest(classes = MvcInterceptorImportSelectorTest.App.class, properties = "xforce.tenant_security.interceptors.enable=false")
@AutoConfigureMockMvc
class InterceptorsDisabledTest {

    @Autowired
    MockMvc mockMvc;

    @Test
    void noInterceptorRuns() throws Exception {
        // Both headers carry validly encoded values, so "-,-" means no interceptor ran, not that
        // decoding failed.
        mockMvc.perform(get("/who").header("x-userinfo", ALICE).header("x-operator-info", OPERATOR))
                .andExpect(content().string("-,-"));
    }
}
