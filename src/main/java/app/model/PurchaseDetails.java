package app.model;

/**
 * The details of one in-app purchase: order id, purchase token, product, purchase time, expiry
 * and auto-renew flag.
 */
public class PurchaseDetails {

    private final String orderId;
    private final String purchaseToken;
    private final String sku;
    /**
     * The purchase and expiry times are held as strings, as given.
     */
    private final String purchaseTime;
    private final String expireTime;
    private final boolean autoRenew;

    /**
     * The four leading String parameters are easy to swap, so keep the declared order.
     */
    public PurchaseDetails(String orderId, String purchaseToken, String sku, String purchaseTime, String expireTime, boolean autoRenew) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.expireTime = expireTime;
        this.autoRenew = autoRenew;
    }
}
