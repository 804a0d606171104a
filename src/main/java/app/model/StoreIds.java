/*
 * Holds an app's id and name with its Android and iOS package ids, each with a plain getter and
 * setter and no defaults, so unset fields read as null.
 */
package app.model;

public class StoreIds {
  private String androidPackageId;
  private String iosPackageId;
  private String appId;
  private String appName;

  public String getAndroidPackageId() {
    return androidPackageId;
  }

  public String getIosPackageId() {
    return iosPackageId;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppName() {
    return appName;
  }

  public void setAndroidPackageId(String androidPackageId) {
    this.androidPackageId = androidPackageId;
  }

  public void setIosPackageId(String iosPackageId) {
    this.iosPackageId = iosPackageId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }
}
