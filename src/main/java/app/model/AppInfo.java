/*
 * Builds the key/value map for one app record, where application_id is always written, even when
 * null, and the name and the two store package ids are written only when they are neither null nor
 * empty.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
  private String applicationId;
  private String applicationName;
  private String androidPackageId;
  private String iosPackageId;
  public AppInfo(String applicationId,String applicationName,String androidPackageId,String iosPackageId) {
    this.applicationId = applicationId;
    this.applicationName = applicationName;
    this.androidPackageId = androidPackageId;
    this.iosPackageId = iosPackageId;
  }
  public Map toMap() {
    Map appMap = new HashMap();
    appMap.put("application_id",applicationId);
    // An empty string counts as missing, so the key is left out; for example, ("42", "", "pkg",
    // null) yields only application_id and android_package_id.
    if(applicationName!=null && !applicationName.isEmpty()) {
      appMap.put("application_name",applicationName);
    }
    if(androidPackageId!=null && !androidPackageId.isEmpty()) {
      appMap.put("android_package_id",androidPackageId);
    }
    if(iosPackageId!=null && !iosPackageId.isEmpty()) {
      appMap.put("ios_package_id",iosPackageId);
    }
    return appMap;
  }
}
