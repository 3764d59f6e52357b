/*
 * Carries a user's extra information as four optional sets: resource codes, organization ids,
 * parent company names and current organization ids. Jackson fills it through the setters and
 * skips properties it does not know. Any set may be null, so callers must check each one before
 * using it.
 */
package com.calnelor.tenantsecurity.feign.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

/**
 * 用户扩展信息；未请求的部分为null
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraInfoModel {

    private Set<String> resourceCodes;

    private Set<Long> orgs;

    private Set<String> parentCompanies;

    private Set<Long> currentOrgs;

    public Set<String> getResourceCodes() {
        return resourceCodes;
    }

    public void setResourceCodes(Set<String> resourceCodes) {
        this.resourceCodes = resourceCodes;
    }

    public Set<Long> getOrgs() {
        return orgs;
    }

    public void setOrgs(Set<Long> orgs) {
        this.orgs = orgs;
    }

    public Set<String> getParentCompanies() {
        return parentCompanies;
    }

    public void setParentCompanies(Set<String> parentCompanies) {
        this.parentCompanies = parentCompanies;
    }

    public Set<Long> getCurrentOrgs() {
        return currentOrgs;
    }

    public void setCurrentOrgs(Set<Long> currentOrgs) {
        this.currentOrgs = currentOrgs;
    }
}
