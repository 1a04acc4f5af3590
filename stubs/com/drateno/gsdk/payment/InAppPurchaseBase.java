/*
 * Stand-in for the global SDK's billing service, which can't be had here. It answers unpaid:
 * a purchase fails unless a test's own call to setPaid(true) has set it to paid.
 */
package com.drateno.gsdk.payment;

import com.drateno.gsdk.Yodo1GlobalSDK;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InAppPurchaseBase {
    private static boolean paid = false;

    private final Set<String> owned = new LinkedHashSet<>();
    private InAppPurchaseListener listener;

    /** Only tests call this. */
    public static void setPaid(boolean paid) {
        InAppPurchaseBase.paid = paid;
    }

    public void setInAppPurchaseListener(InAppPurchaseListener listener) {
        this.listener = listener;
    }

    public void requestProductsData() {
        String[][] table = Yodo1GlobalSDK.getProducts();
        if (table == null) {
            listener.productRequestFailed("no products table");
            return;
        }
        List<ProductData> products = new ArrayList<>();
        for (String[] row : table) {
            products.add(new ProductData(row[0], row[1], Double.parseDouble(row[2]), "USD"));
        }
        listener.productRequestCallback(products);
    }

    public void purchase(String productId) {
        if (!paid) {
            listener.transactionFailed(productId, "payment declined");
            return;
        }
        owned.add(productId);
        listener.provideContent(productId);
    }

    public void restorePurchases() {
        for (String productId : owned) {
            listener.provideContent(productId);
        }
        listener.restorePurchaseFinished();
    }
}
