/*
 * Stand-in for the global SDK's analytics payment record (see Yodo1GlobalSDK).
 */
package com.drateno.gsdk.utility;

public class Yodo1DMPPay {
    private final String orderId;
    private final String productId;
    private final double price;
    private final String currencyType;
    private final double virtualCurrencyAmount;
    private final int quantity;
    private final String channel;

    public Yodo1DMPPay(String orderId, String productId, double price, String currencyType,
            double virtualCurrencyAmount, int quantity, String channel) {
        this.orderId = orderId;
        this.productId = productId;
        this.price = price;
        this.currencyType = currencyType;
        this.virtualCurrencyAmount = virtualCurrencyAmount;
        this.quantity = quantity;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return orderId + " " + productId + " " + price + " " + currencyType + " "
                + virtualCurrencyAmount + " " + quantity + " " + channel;
    }
}
