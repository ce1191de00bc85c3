/*
 * Plain data holder filled and written by the AppInfo XML adapter.
 */
package com.obvovan.product.bsc.xml;

public class AppInfo {

  public String iconName;

  public String appName;

  public int sort;

  public AppInfoUrl url;
}
