/*
 * Pairs a device id with a platform type and turns it into a map for sending. Only the device id
 * becomes a map entry.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private String deviceId;
    private int platformType;

    public DeviceInfo(String _deviceId, int _platformType){
        deviceId = _deviceId;
        platformType = _platformType;
    }

    public Map toMap() {
        Map<String, Object> _map = new HashMap<>();
        // A null or empty id is only reported on standard output; it is still put under
        // "device_id" below.
        if(deviceId == null || deviceId.isEmpty()){
            System.out.println("DeviceId is null");
        }
        _map.put("device_id", deviceId);

        return _map;
    }
}
