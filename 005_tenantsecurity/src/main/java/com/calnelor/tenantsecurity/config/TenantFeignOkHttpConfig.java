/*
 * Swaps Feign's HTTP transport for an OkHttp client and puts Ribbon load balancing in front of it,
 * with request and response bodies handled by Spring's message converters. The configuration loads
 * only when Feign is on the classpath and after Feign's own auto-configuration, and the primary
 * client bean below wins over any other Feign Client bean.
 */
package com.calnelor.tenantsecurity.config;

import feign.Client;
import feign.Feign;
import feign.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.cloud.netflix.ribbon.SpringClientFactory;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.cloud.openfeign.ribbon.CachingSpringLoadBalancerFactory;
import org.springframework.cloud.openfeign.ribbon.FeignRibbonClientAutoConfiguration;
import org.springframework.cloud.openfeign.ribbon.LoadBalancerFeignClient;
import org.springframework.cloud.openfeign.support.SpringDecoder;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
@ConditionalOnClass(Feign.class)
@AutoConfigureAfter({FeignAutoConfiguration.class, FeignRibbonClientAutoConfiguration.class})
public class TenantFeignOkHttpConfig {

    @Bean(name = "tenantClient")
    public Client tenantClient() {
        return new OkHttpClient(okHttpClient());
    }

    @Primary
    @Bean
    public Client feignClient(CachingSpringLoadBalancerFactory cachingFactory, SpringClientFactory clientFactory) {
        // Because the class is a proxied @Configuration, calling tenantClient() here returns the
        // container's singleton rather than building a second OkHttp client.
        return new LoadBalancerFeignClient(tenantClient(), cachingFactory, clientFactory);
    }

    // Not a bean, so each call builds a fresh client with its own default-sized connection pool;
    // writes get twice the 60-second read and connect limits.
    private okhttp3.OkHttpClient okHttpClient(){
        return new okhttp3.OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120,TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .build();
    }

    @Bean
    public SpringEncoder encoder(ObjectFactory<HttpMessageConverters> httpMessageConverters) {
        // The ObjectFactory defers lookup of the converters until a body is actually encoded or
        // decoded.
        return new SpringEncoder(httpMessageConverters);
    }

    @Bean
    public SpringDecoder decoder(ObjectFactory<HttpMessageConverters> httpMessageConverters) {
        return new SpringDecoder(httpMessageConverters);
    }

}
