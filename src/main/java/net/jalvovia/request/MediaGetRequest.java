/*
 * A GET request that adds the alt=media query parameter and, for a nonzero offset, a Range header.
 */
package net.jalvovia.request;

import java.util.Collections;
import java.util.Map;

import config.RequestConfig;
import listener.RequestListener;

/**
 * Definition:  Media get request
 */

public class MediaGetRequest extends BaseRequest {

    public MediaGetRequest(RequestConfig config, RequestListener listener, long from) {
        super(config, listener);
        // An offset of 0 sends no Range header; from = 1024 gives the header value "bytes=1024-".
        if (from != 0) {
            // Request only the bytes from the given offset onward
            super.addHeader("Range", "bytes=" + from + "-");
        }
    }

    @Override
    protected String getHttpMethod() {
        return "GET";
    }

    @Override
    protected Map getQueryParameters() {
        // The only query parameter is alt=media, and Collections.singletonMap returns an immutable
        // map.
        return Collections.singletonMap("alt", "media");
    }
}
