/*
 * Caches product data from InAppPurchaseBase and relays purchase, restore and product lookup
 * results to Unity as JSON strings through UnityYodo1SDK.unitySendMessage. The constructor
 * registers one listener with the purchase backend. requestProductsData fills mProductsData
 * through productRequestCallback, and purchase and restorePurchases reach the backend only once
 * that cache holds the product or any product. The mIsPurchase flag, set by whichever of purchase
 * or restorePurchases ran last, decides whether provideContent reports a product at once or
 * collects it into mProductIdList for the restore result.
 */
package com.drateno.sdk.unity;

import android.util.Log;

import com.drateno.gsdk.payment.InAppPurchaseBase;
import com.drateno.gsdk.payment.InAppPurchaseListener;
import com.drateno.gsdk.payment.ProductData;
import com.drateno.gsdk.utility.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges InAppPurchaseBase events to Unity as JSON strings. Purchase and restore share one
 * gameObjectName/callbackName pair, so a newer call redirects results still pending from an older
 * one.
 */
public class UnityYodo1Payment {
    private static String TAG = UnityYodo1Payment.class.getSimpleName();
    private static UnityYodo1Payment instance = null;

    /**
     * Result codes sent in the "result" field of purchase messages: 0 for cancel, 1 for success, 2
     * for fail.
     */
    private int PaymentCancel = 0;
    private int PaymentSuccess = 1;
    private int PaymentFail = 2;

    /**
     * Filled only by productRequestCallback and only ever appended to, so a repeated product
     * request adds the same products again; getProductData returns the first match.
     */
    private List<ProductData> mProductsData = null;
    /**
     * Product ids delivered during a restore, emptied after a successful restore result has been
     * sent.
     */
    private List<String> mProductIdList = null;

    /**
     * True after purchase and false after restorePurchases; provideContent reads it to choose
     * between sending a result and collecting the id.
     */
    private boolean mIsPurchase = false;

    private InAppPurchaseBase iap = null;

    private String gameObjectName = null;
    private String callbackName = null;

    /**
     * Failure, cancel and restore outcomes go to the target stored by the most recent purchase or
     * restorePurchases call, while product request callbacks only log or fill the cache.
     */
    private InAppPurchaseListener listener = new InAppPurchaseListener() {

        @Override
        public void provideContent(String productId) {
            YLog.v(TAG, "支付成功 : productId=" + productId);
            if (mIsPurchase) {
                UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertPayResultToJsonStr(productId, PaymentSuccess));
            } else {
                // During a restore, collect the restored product ids for the final result
                mProductIdList.add(productId);
            }
        }

        @Override
        public void transactionFailed(String productid, String errorMsg) {
            YLog.v(TAG, "支付失败 : productid=" + productid + ",errorMsg=" + errorMsg);
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertPayResultToJsonStr(productid, PaymentFail));
        }

        @Override
        public void transactionCancelled(String productId) {
            YLog.v(TAG, "支付取消 : productId=" + productId);
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertPayResultToJsonStr(productId, PaymentCancel));
        }

        @Override
        public void restorePurchaseFinished() {
            YLog.v(TAG, "恢复商品状态成功");
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertRestoreResultToJsonStr(true));
            // Cleared only after the message has been built from the list, so the next restore
            // starts empty.
            mProductIdList.clear();
        }

        @Override
        public void restorePurchaseFailed() {
            YLog.v(TAG, "恢复商品状态失败");
            UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertRestoreResultToJsonStr(false));
        }

        @Override
        public void productRequestFailed(String error) {
            YLog.v(TAG, "获取商品信息失败 : error=" + error);
        }

        @Override
        public void productRequestCallback(List<ProductData> productsData) {
            YLog.v(TAG, "获取商品信息成功 : productsData=" + productsData);
            // A null list adds nothing; each product is appended to the cache that getProductData
            // searches.
            if (productsData != null) {
                for (ProductData product : productsData) {
                    mProductsData.add(product);
                    Log.v(TAG, "productRequestCallback : product=" + product.toString());
                }
            }
        }
    };

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UnityYodo1Payment getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Payment();
        }
        return instance;
    }

    public UnityYodo1Payment() {
        mProductsData = new ArrayList<ProductData>();
        mProductIdList = new ArrayList<String>();
        // Each instance makes its own InAppPurchaseBase and registers the listener on it, so
        // backend callbacks update this instance's fields.
        iap = new InAppPurchaseBase();
        iap.setInAppPurchaseListener(listener);
    }

    private void reset() {
        gameObjectName = null;
        callbackName = null;
    }

    public void requestProductsData() {
        if (iap != null) {
            iap.requestProductsData();
        }
    }

    /**
     * Replies to the target passed in here rather than the stored fields; an unknown id sends only
     * {"result":0}.
     */
    public void productInfoWithProductId(String productId, String gameObjectName, String callbackName) {
        ProductData ret = getProductData(productId);
        UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertProductDataToJsonStr(ret, ret != null));
    }

    /**
     * Linear search comparing productId with getProducrtId; returns null when the cache is empty
     * or nothing matches, for example before productRequestCallback has run.
     */
    public ProductData getProductData(String productId) {
        if (mProductsData.size() > 0) {
            for (ProductData itemData : mProductsData) {
                if (itemData.getProducrtId().equals(productId)) {
                    return itemData;
                }
            }
        }
        return null;
    }

    public void purchase(String productId, String gameObjectName, String callbackName) {
        // Set before the checks below, so even a purchase that is skipped switches provideContent
        // to sending results.
        mIsPurchase = true;
        if (iap != null) {
            this.gameObjectName = gameObjectName;
            this.callbackName = callbackName;
            ProductData item = getProductData(productId);
            // Only cached products are bought; for an unknown id the backend is not called and
            // this method sends nothing to Unity.
            if (item != null) {
                iap.purchase(productId);
            }
        }
    }

    public void restorePurchases(String gameObjectName, String callbackName) {
        mIsPurchase = false;
        if (iap != null) {
            this.gameObjectName = gameObjectName;
            this.callbackName = callbackName;
            // The restore starts only after product data has been loaded.
            if (mProductsData.size() > 0) {
                iap.restorePurchases();
            }
        }
    }

    /**
     * Example: productId "gem" with PaymentFail gives {"productId":"gem","result":2}; if a
     * JSONException is thrown, the empty string is returned.
     */
    private String convertPayResultToJsonStr(String productId, int status) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("result", status);
            ret = json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * A successful restore adds the ids collected by provideContent under "productIds", and a
     * failed one sends only {"result":0}.
     */
    private String convertRestoreResultToJsonStr(boolean success) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("result", success?1:0);

            if (success) {
                JSONArray jsonArr = new JSONArray();
                for (String item : mProductIdList) {
                    jsonArr.put(item);
                }
                json.put("productIds", jsonArr);
            }
            ret = json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * productInfoWithProductId passes success as product != null, so the product fields appear
     * only with result 1; bConsumables is set to -1 in every case.
     */
    private String convertProductDataToJsonStr(ProductData product, boolean success) {
        String ret = "";
        try {
            JSONObject json = new JSONObject();
            json.put("result", success?1:0);
            if (product != null) {
                json.put("uniformProductId", product.getProducrtId());
                json.put("channelProductId", product.getMarketId());
                json.put("productName", product.getTitle());
                json.put("productPrice", product.getPriceDisplay());
                json.put("productDescription", product.getDescription());

                json.put("price", product.getPrice());
                json.put("currency", product.getCurrency());
                json.put("amount", product.getAmount());
                json.put("bConsumables", -1);
            }
            ret = json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }
}
