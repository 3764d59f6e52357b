/*
 * Mutable bean that Jackson fills from the user JSON. Its setters take concrete Role and Group
 * sets, while its getters return those sets typed as whatever subtype the caller chooses. Numeric
 * ids are primitives, so an id absent from the JSON reads as 0, while an absent set reads as null.
 */
package com.calnelor.tenantsecurity.domain;

import java.util.Set;

/**
 * 用户上下文信息，在http头中以json传递；扩展信息由用户中心补充
 */
public class AuthorizedUser implements IAuthorizedUser {

  private long id;
  private long tenantId;
  private String tenantName;
  private long accountId;
  private String username;
  private String mobile;
  private String email;
  private Set<String> companies;
  private Set<Role> roles;
  private Set<Group> groups;
  private Set<String> resourceCodes;
  private Set<Long> orgs;
  private Set<String> parentCompanies;
  private Set<Long> currentOrgs;

  @Override
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Override
  public long getTenantId() {
    return tenantId;
  }

  public void setTenantId(long tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public String getTenantName() {
    return tenantName;
  }

  public void setTenantName(String tenantName) {
    this.tenantName = tenantName;
  }

  @Override
  public long getAccountId() {
    return accountId;
  }

  public void setAccountId(long accountId) {
    this.accountId = accountId;
  }

  @Override
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  @Override
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  @Override
  public Set<String> getCompanies() {
    return companies;
  }

  public void setCompanies(Set<String> companies) {
    this.companies = companies;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <R extends IRole> Set<R> getRoles() {
    // The unchecked cast only holds when R is Role or a supertype of Role. Asking for another
    // IRole type compiles, but reading an element as that type throws ClassCastException.
    return (Set<R>) roles;
  }

  public void setRoles(Set<Role> roles) {
    this.roles = roles;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <G extends IGroup> Set<G> getGroups() {
    // The same rule as getRoles applies: G must be Group or a supertype, or reading an element
    // throws ClassCastException.
    return (Set<G>) groups;
  }

  public void setGroups(Set<Group> groups) {
    this.groups = groups;
  }

  /**
   * These four sets have the same shapes as ExtraInfoModel's fields. They are null unless the JSON
   * or a later setter supplies them, so callers must check for null.
   */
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
