/*
 * Response body with a single string field. Jackson ignores every other property, so the caller
 * must parse that string a second time.
 */
package com.calnelor.tenantsecurity.feign.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * infoJson holds an ExtraInfoModel as JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsGetUserExtraInfoResponse {

    private String infoJson;

    public String getInfoJson() {
        return infoJson;
    }

    public void setInfoJson(String infoJson) {
        this.infoJson = infoJson;
    }
}
