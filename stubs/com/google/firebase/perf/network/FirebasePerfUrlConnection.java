// Stand-in for Firebase Performance's FirebasePerfUrlConnection: plain pass-through, nothing is measured.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
