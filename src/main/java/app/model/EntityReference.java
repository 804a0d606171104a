/*
 * Describes a reference to one entity, with the app it belongs to, and serialises it to a map. The
 * fields can only be set, so toMap is the only way to read them back; entity_id is boxed as an
 * Integer defaulting to 0, and the string keys are written even when null.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class EntityReference {
  private int entityId;
  private String entityName;
  private String entityImage;
  private String entityTableName;
  private String appId;
  private String appName;

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setEntityId(int entityId) {
    this.entityId = entityId;
  }

  public void setEntityImage(String entityImage) {
    this.entityImage = entityImage;
  }

  public void setEntityName(String entityName) {
    this.entityName = entityName;
  }

  public void setEntityTableName(String entityTableName) {
    this.entityTableName = entityTableName;
  }
  public Map toMap() {
    Map entityRef = new HashMap<>();
    entityRef.put("entity_id",entityId);
    entityRef.put("entity_table_name",entityTableName);
    entityRef.put("entity_name",entityName);
    entityRef.put("entity_image",entityImage);
    entityRef.put("app_id", appId);
    entityRef.put("app_name", appName);
    return entityRef;
  }
}
