package com.calnelor.tenantsecurity.domain;

public class OperatorInfoHolder {
  /**
   * One operator per thread; clear after each request.
   */
  private static ThreadLocal<IAuthorizedOperator> contextThreadLocal = new ThreadLocal<IAuthorizedOperator> ();

  public static void put(IAuthorizedOperator operatorInfo){
    contextThreadLocal.set(operatorInfo);
  }

  public static IAuthorizedOperator get(){
    return contextThreadLocal.get();
  }

  /**
   * Clear the operator information associated with this thread
   */
  public static void clearContext(){
    contextThreadLocal.remove();
  }

}
