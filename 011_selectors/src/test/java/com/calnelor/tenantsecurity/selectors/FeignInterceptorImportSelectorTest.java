/*
 * Starts a real web server on a free port and calls it through a Feign client, to check that
 * FeignInterceptorImportSelector adds the calling thread's held operator to outgoing requests. The
 * server side decodes x-operator-info itself and echoes the operator's username, or "none" when no
 * header arrives.
 */
package com.calnelor.tenantsecurity.selectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.tenantsecurity.domain.AuthorizedOperator;
import com.calnelor.tenantsecurity.domain.OperatorInfoHolder;
import com.calnelor.tenantsecurity.utils.CompressionUtils;
import com.calnelor.tenantsecurity.utils.JsonUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.SocketUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(classes = FeignInterceptorImportSelectorTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class FeignInterceptorImportSelectorTest {

    /**
     * The port is chosen before the context starts, so the server and the Feign URL both use the
     * same server.port.
     */
    static final int PORT = SocketUtils.findAvailableTcpPort();

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
    }

    /**
     * The client calls back into this same application, so the test plays both the sending and the
     * receiving service.
     */
    @FeignClient(name = "self", url = "http://localhost:${server.port}")
    interface SelfClient {
        @GetMapping("/operator")
        String operator();
    }

    @Configuration
    @EnableAutoConfiguration
    @EnableFeignClients(clients = SelfClient.class)
    @Import(FeignInterceptorImportSelector.class)
    @RestController
    static class App {
        @GetMapping("/operator")
        public String operator(@RequestHeader(value = "x-operator-info", required = false) String operator) {
            return operator == null ? "none" : JsonUtils.fromJson(CompressionUtils.decode(operator), AuthorizedOperator.class).getUsername();
        }
    }

    @Autowired
    SelfClient selfClient;

    @Test
    void heldOperatorGoesAlongOnFeignCalls() {
        AuthorizedOperator operator = new AuthorizedOperator();
        operator.setUsername("op");
        // The operator is held on the test thread, which is the thread that makes the Feign call,
        // so the interceptor can read it.
        OperatorInfoHolder.put(operator);
        try {
            assertEquals("op", selfClient.operator());
        } finally {
            // The operator is cleared in finally, so a failed assertion cannot leave it on this
            // thread for the next call.
            OperatorInfoHolder.clearContext();
        }
        // With nothing held, no header is sent and the server answers "none".
        assertEquals("none", selfClient.operator());
    }
}
