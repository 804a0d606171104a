// Stand-in for Play Billing's SkuDetails: a product's details. The stand-in store offers no products, so none is made.
package com.android.billingclient.api;

public class SkuDetails {
    private SkuDetails() {
    }

    public String getSku() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getOriginalPrice() {
        return null;
    }

    public String getIntroductoryPrice() {
        return null;
    }
}
