/*
 * Stand-in for the global SDK's product record (see InAppPurchaseBase).
 */
package com.drateno.gsdk.payment;

public class ProductData {
    private final String productId;
    private final String marketId;
    private final double price;
    private final String currency;

    public ProductData(String productId, String marketId, double price, String currency) {
        this.productId = productId;
        this.marketId = marketId;
        this.price = price;
        this.currency = currency;
    }

    public String getProducrtId() {
        return productId;
    }

    public String getMarketId() {
        return marketId;
    }

    /** The products table has no titles: the store product id stands for one. */
    public String getTitle() {
        return marketId;
    }

    public String getDescription() {
        return "";
    }

    public double getPrice() {
        return price;
    }

    public String getPriceDisplay() {
        return String.format(java.util.Locale.US, "%.2f %s", price, currency);
    }

    public String getCurrency() {
        return currency;
    }

    /** One unit a purchase. */
    public int getAmount() {
        return 1;
    }

    @Override
    public String toString() {
        return productId + " " + marketId + " " + getPriceDisplay();
    }
}
