/*
 * Read-only view of an operator's id and login name. The Swagger annotations only describe the
 * model in API documentation.
 */
package com.calnelor.tenantsecurity.domain;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "运营人员上下文信息")
public interface IAuthorizedOperator {

  @ApiModelProperty(value = "运营人员ID")
  public long getId();

  @ApiModelProperty(value = "登录用户名")
  public String getUsername();

}
