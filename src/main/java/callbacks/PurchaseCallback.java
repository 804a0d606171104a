/*
 * Listener pairing a success flag with an untyped List of purchases.
 */
package callbacks;

import java.util.List;

public interface PurchaseCallback {
    void onPurchases(boolean success, List purchases);
}
