/*
 * A BaseRequest whose getHttpMethod override returns "DELETE"; the config and listener go straight
 * to BaseRequest.
 */
package net.jalvovia.request;

import config.RequestConfig;
import listener.RequestListener;

/**
 * Definition:  Delete request
 */

public class DeleteRequest extends BaseRequest {

    public DeleteRequest(RequestConfig config, RequestListener listener) {
        super(config, listener);
    }

    @Override
    protected String getHttpMethod() {
        return "DELETE";
    }
}
