/*
 * Method marker kept at run time so it can be read by reflection. Its five boolean switches all
 * default to false, so the annotation with no arguments turns none of them on.
 */
package com.calnelor.tenantsecurity.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法上使用这个注解的话，从用户中心获取用户的扩展信息
 * 与@RequestMapping注解配合使用
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedExtraInfo
{
    boolean resources() default false;

    boolean orgs() default false;

    boolean companies() default false;

    boolean currentOrgs() default false;

    boolean parentCompanies() default false;
}
