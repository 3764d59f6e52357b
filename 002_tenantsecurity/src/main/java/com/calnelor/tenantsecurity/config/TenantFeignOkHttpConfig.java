/*
 * Registers Feign support beans when Feign is on the classpath, and orders itself before
 * FeignAutoConfiguration. It provides an OkHttp-backed Feign Client under the bean name
 * "tenantClient", plus a Spring encoder and decoder. The encoder and decoder both draw on the same
 * lazily resolved HttpMessageConverters.
 */
package com.calnelor.tenantsecurity.config;

import feign.Client;
import feign.Feign;
import feign.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.cloud.openfeign.support.SpringDecoder;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * FeignAutoConfiguration之前执行
 */
@Configuration
@ConditionalOnClass(Feign.class)
@AutoConfigureBefore({FeignAutoConfiguration.class})
public class TenantFeignOkHttpConfig {

    // Spring calls this once for the singleton bean, so a single okhttp3 client and its connection
    // pool back every use of "tenantClient".
    @Bean(name = "tenantClient")
    public Client tenantClient() {
        return new OkHttpClient(okHttpClient());
    }

    // Not a bean method, so this okhttp3 client is reachable only through the Feign adapter above.
    // Reads and connects time out at 60 seconds and writes at 120 seconds, and the pool uses
    // OkHttp's default sizing.
    private okhttp3.OkHttpClient okHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                // 设置读取超时时间
                .readTimeout(60, TimeUnit.SECONDS)
                // 设置连接超时时间
                .connectTimeout(60, TimeUnit.SECONDS)
                // 设置写的超时时间
                .writeTimeout(120, TimeUnit.SECONDS)
                //设置连接池
                .connectionPool(new ConnectionPool())
                // 构建OkHttpClient对象
                .build();
    }

    /**
     * 需要自己注入
     * @param httpMessageConverters for @RequestBody
     */
    @Bean
    public SpringEncoder encoder(ObjectFactory<HttpMessageConverters> httpMessageConverters) {
        // The ObjectFactory postpones looking up the converters until a request body is first
        // encoded.
        return new SpringEncoder(httpMessageConverters);
    }

    @Bean
    public SpringDecoder decoder(ObjectFactory<HttpMessageConverters> httpMessageConverters) {
        // Responses are decoded with the same converter set the encoder uses.
        return new SpringDecoder(httpMessageConverters);
    }
}
