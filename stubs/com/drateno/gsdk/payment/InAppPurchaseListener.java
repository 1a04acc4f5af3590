/*
 * Stand-in for the global SDK's billing listener (see InAppPurchaseBase).
 */
package com.drateno.gsdk.payment;

import java.util.List;

public interface InAppPurchaseListener {
    void provideContent(String productId);

    void transactionFailed(String productId, String errorMsg);

    void transactionCancelled(String productId);

    void restorePurchaseFinished();

    void restorePurchaseFailed();

    void productRequestFailed(String error);

    void productRequestCallback(List<ProductData> productsData);
}
