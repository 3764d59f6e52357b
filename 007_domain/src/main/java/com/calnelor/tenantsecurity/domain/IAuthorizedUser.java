/*
 * Describes the signed-in user of a request: user, tenant and account ids, login and contact
 * details, company tax numbers, and role and group sets typed by IRole and IGroup. Super-admin
 * status is worked out from the roles only.
 */
package com.calnelor.tenantsecurity.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

@ApiModel(description = "用户上下文信息")
public interface IAuthorizedUser {

  /**
   * http头名称
   */
  public static final String HEADER_NAME = "x-userinfo";

  @ApiModelProperty(value = "用户ID")
  public long getId();


  @ApiModelProperty(value = "租户ID")
  public long getTenantId();


  @ApiModelProperty(value = "租户名称")
  public String getTenantName();

  @ApiModelProperty(value = "登录账号id")
  public long getAccountId();


  @ApiModelProperty(value = "登录用户名")
  public String getUsername();

  @ApiModelProperty(value = "手机")
  public String getMobile();

  @ApiModelProperty(value = "邮箱")
  public String getEmail();


  @ApiModelProperty(value = "公司税号集合")
  public Set<String> getCompanies();


  @ApiModelProperty(value = "用户角色id集合")
  public <R extends IRole> Set<R> getRoles();

  @ApiModelProperty(value = "用户组id集合")
  public <G extends IGroup> Set<G> getGroups();


  @ApiModelProperty(value = "是否是超级管理员")
  default boolean isAdmin(){
    // A null or empty role set means not admin. For example, role ids {3, 1} give true and {3}
    // gives false.
    if(getRoles() != null && !getRoles().isEmpty()){
      return getRoles().stream().anyMatch(r -> r.getId() == 1L);
    }

    return false;
  }

}
