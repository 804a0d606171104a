package callbacks;

import java.util.Map;

public interface UserDataCallback {
    void onResult(boolean success, Map data);
}
