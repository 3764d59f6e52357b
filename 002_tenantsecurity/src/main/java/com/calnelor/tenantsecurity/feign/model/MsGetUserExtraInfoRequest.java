/*
 * Request body for fetching extra user information: five boolean flags choose what to include, and
 * appId names the application. When the object is read, Jackson skips unknown JSON properties.
 * NON_NULL has no effect here because primitive fields are never null, so unset flags are sent as
 * false and appId as 0.
 */
package com.calnelor.tenantsecurity.feign.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "null")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetUserExtraInfoRequest {
    /**
     * 是否查询用户可访问租户列表
     */
    boolean orgs;
    /**
     * 是否查询用户可访问资源列表
     */
    boolean resources;

    boolean parentCompanies;

    boolean currentOrgs;

    boolean companies;

    /**
     * Unlike the package-private flags, appId can only be reached through its accessors.
     */
    private int appId;


    /**
     * Jackson and Swagger take the property names orgs, resources, parentCompanies, currentOrgs
     * and companies from these is-getters.
     */
    public boolean isOrgs() {
        return orgs;
    }

    public void setOrgs(boolean orgs) {
        this.orgs = orgs;
    }

    public boolean isResources() {
        return resources;
    }

    public void setResources(boolean resources) {
        this.resources = resources;
    }

    public boolean isParentCompanies() {
        return parentCompanies;
    }

    public void setParentCompanies(boolean parentCompanies) {
        this.parentCompanies = parentCompanies;
    }

    public boolean isCurrentOrgs() {
        return currentOrgs;
    }

    public void setCurrentOrgs(boolean currentOrgs) {
        this.currentOrgs = currentOrgs;
    }

    public boolean isCompanies() {
        return companies;
    }

    public void setCompanies(boolean companies) {
        this.companies = companies;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
