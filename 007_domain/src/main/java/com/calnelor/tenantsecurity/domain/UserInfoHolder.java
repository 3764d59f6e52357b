/*
 * Holds the current user for each thread in a static ThreadLocal. put stores it, get and available
 * read it, and clearContext drops it.
 */
package com.calnelor.tenantsecurity.domain;

public class UserInfoHolder {
  private static ThreadLocal<IAuthorizedUser> contextThreadLocal = new ThreadLocal<IAuthorizedUser> ();

  public static boolean available(){
    return contextThreadLocal.get() != null;
  }

  public static void put(IAuthorizedUser userInfo){
    contextThreadLocal.set(userInfo);
  }

  public static IAuthorizedUser get(){
    return contextThreadLocal.get();
  }

  /**
   * Clear the user information associated with this thread
   */
  public static void clearContext(){
    // Pooled threads are reused, so without this the next task would still see this user.
    contextThreadLocal.remove();
  }


}
