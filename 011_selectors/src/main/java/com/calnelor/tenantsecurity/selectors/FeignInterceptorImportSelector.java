/*
 * Spring calls selectImports while processing an @Import of this selector, and the interceptor
 * class it names is then registered in the context.
 */
package com.calnelor.tenantsecurity.selectors;

import com.calnelor.tenantsecurity.interceptor.MicroServiceFeignInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * @description 通过注解开启FeignInterceptor
 */
public class FeignInterceptorImportSelector implements ImportSelector {
    private Logger logger = LoggerFactory.getLogger(FeignInterceptorImportSelector.class);

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用用户下文--------");
        // The importer's metadata is ignored, so every importing class gets the same single fully
        // qualified class name.
        return new String[]{MicroServiceFeignInterceptor.class.getName()};
    }
}
