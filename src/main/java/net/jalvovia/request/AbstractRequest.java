/*
 * A package-private abstract subclass of BaseRequest that only forwards its config and listener to
 * BaseRequest's constructor.
 */
package net.jalvovia.request;

import config.RequestConfig;
import listener.RequestListener;

/**
 * Definition:  Abstract request
 */

abstract class AbstractRequest extends BaseRequest {

    AbstractRequest(RequestConfig config, RequestListener listener) {
        super(config, listener);
    }

}
