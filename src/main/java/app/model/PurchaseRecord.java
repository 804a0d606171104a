/*
 * Holds one purchase with every field public and set at once by the constructor, and turns it into
 * a map with one snake_case key per field.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class PurchaseRecord {
  public String appName;
  public String orderId;
  public String purchaseToken;
  public String purchaseTime;
  public String expireTime;
  public boolean  autoRenew;
  public String sku;

  /**
   * Parameters come as appName, orderId, purchaseToken, sku, expireTime, purchaseTime, autoRenew;
   * swapping the two time strings still compiles because both are String.
   */
  public PurchaseRecord(String appName,String orderId,String purchaseToken,String sku,String expireTime,String purchaseTime,boolean autoRenew) {
    this.appName   = appName;
    this.orderId   = orderId;
    this.purchaseToken = purchaseToken;
    this.sku = sku;
    this.purchaseTime = purchaseTime;
    this.expireTime = expireTime;
    this.autoRenew = autoRenew;
  }
  public Map toMap() {
    Map purchaseMap = new HashMap();
    purchaseMap.put("app_name",appName);
    purchaseMap.put("order_id",orderId);
    purchaseMap.put("purchase_token",purchaseToken);
    purchaseMap.put("sku",sku);
    purchaseMap.put("purchase_time",purchaseTime);
    purchaseMap.put("expire_time",expireTime);
    purchaseMap.put("is_autorenew",autoRenew);
    return purchaseMap;
  }
}
