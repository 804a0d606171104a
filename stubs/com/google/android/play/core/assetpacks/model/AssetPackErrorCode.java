// Stand-in for Play Asset Delivery's AssetPackErrorCode values.
package com.google.android.play.core.assetpacks.model;

public @interface AssetPackErrorCode {
    int NO_ERROR = 0;
    int PACK_UNAVAILABLE = -2;
}
