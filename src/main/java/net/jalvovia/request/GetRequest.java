/*
 * A BaseRequest whose getHttpMethod override returns "GET"; the config and listener go straight to
 * BaseRequest.
 */
package net.jalvovia.request;

import config.RequestConfig;
import listener.RequestListener;

/**
 * Definition:  Default get request
 */

public class GetRequest extends BaseRequest {

    public GetRequest(RequestConfig config, RequestListener listener) {
        super(config, listener);
    }

    @Override
    protected String getHttpMethod() {
        return "GET";
    }
}
