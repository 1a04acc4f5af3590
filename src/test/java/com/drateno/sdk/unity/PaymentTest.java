/*
 * Tests UnityYodo1Payment against the products table loaded by requestProductsData and the global
 * paid switch set by InAppPurchaseBase.setPaid, which PluginHost resets to unpaid before each
 * test. Each result arrives during the call as a JSON message with a numeric result code.
 */
package com.drateno.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.gsdk.payment.InAppPurchaseBase;
import com.drateno.sdk.PluginHost;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentTest extends PluginHost {
    private static final String OFFER = "com.drateno.stampede.offer3";

    /**
     * Products are loaded before any product info or purchase is asked for.
     */
    private UnityYodo1Payment startWithProducts() {
        start();
        UnityYodo1Payment.getInstance().requestProductsData();
        return UnityYodo1Payment.getInstance();
    }

    @Test
    public void productInfoComesFromTheProductsTable() throws Exception {
        UnityYodo1Payment payment = startWithProducts();
        payment.productInfoWithProductId(OFFER, "Shop", "OnInfo");
        JSONObject info = lastJson();
        assertEquals(1, info.getInt("result"));
        assertEquals(OFFER, info.getString("uniformProductId"));
        assertEquals(OFFER, info.getString("channelProductId"));
        // The price must be exactly 1.0 (delta 0), in USD, with uniform and channel ids both equal
        // to the offer id.
        assertEquals(1.0, info.getDouble("price"), 0);
        assertEquals("USD", info.getString("currency"));
        payment.productInfoWithProductId("unknown", "Shop", "OnInfo");
        // An unknown product gives only result 0, with no other fields.
        assertEquals("{\"result\":0}", lastMessage()[2]);
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsPaid() throws Exception {
        UnityYodo1Payment payment = startWithProducts();
        payment.purchase(OFFER, "Shop", "OnBuy");
        // Unpaid, the purchase gives result 2; after setPaid(true) the same call gives result 1,
        // both carrying the productId.
        assertEquals("{\"productId\":\"" + OFFER + "\",\"result\":2}", lastMessage()[2]);
        InAppPurchaseBase.setPaid(true);
        payment.purchase(OFFER, "Shop", "OnBuy");
        assertEquals("{\"productId\":\"" + OFFER + "\",\"result\":1}", lastMessage()[2]);
    }

    @Test
    public void restoreListsOwnedIdsOnlyAfterProductsLoad() throws Exception {
        start();
        UnityYodo1Payment payment = UnityYodo1Payment.getInstance();
        payment.restorePurchases("Shop", "OnRestore");
        // A restore before products load must send nothing at all.
        assertTrue(host.messages.isEmpty());
        payment.requestProductsData();
        InAppPurchaseBase.setPaid(true);
        payment.purchase(OFFER, "Shop", "OnBuy");
        payment.restorePurchases("Shop", "OnRestore");
        JSONObject restored = lastJson();
        assertEquals(1, restored.getInt("result"));
        // Only the one bought offer is listed, as a JSON array.
        assertEquals("[\"" + OFFER + "\"]", restored.getJSONArray("productIds").toString());
        assertEquals("OnRestore", lastMessage()[1]);
    }
}
