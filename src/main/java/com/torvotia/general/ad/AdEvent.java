/*
 * Builds Firebase analytics events for ad requests, ad revenue and each payment step. Every public
 * method passes an event name and alternating keys and values to event. event packs them into a
 * Bundle by value type and hands it to AppLogger.logEvent.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import com.torvotia.general.utils.AppLogger;

public class AdEvent {

    public static void showadRequestEvent(String adId, String source, int adCode, String adType, int isSuccess,
                                          String placement, String gameSpot) {
        event("showad_request", "ad_id", adId, "source", source, "ad_code", adCode, "ad_type", adType,
                "is_success", isSuccess, "placement", placement, "game_spot", gameSpot);
    }

    /**
     * ecpm is the only double value and goes through putDouble.
     */
    public static void revenueEvent(String adId, String adType, int level, String adsnetwork, int isSuccess,
                                    String placementName, double ecpm, String data, String country, String ccid) {
        event("ad_revenue", "ad_id", adId, "ad_type", adType, "level", level, "network", adsnetwork,
                "is_success", isSuccess, "placement", placementName, "ecpm", ecpm, "data", data,
                "country", country, "ccid", ccid);
    }

    public static void paymentProductRequest(String goodsId, int code, String msg) {
        event("payment_product_request", "goods_id", goodsId, "code", code, "msg", msg);
    }

    public static void paymentProductConsume(int payType, String goodsId, String gpOrderId, int code, String msg) {
        event("payment_product_consume", "pay_type", payType, "goods_id", goodsId, "gp_order_id", gpOrderId,
                "code", code, "msg", msg);
    }

    public static void paymentVerify(int payType, String goodsId, String orderId, String extraData,
                                     String extraData2, String gpOrderId, int code, String msg) {
        event("payment_verify", "pay_type", payType, "goods_id", goodsId, "order_id", orderId,
                "extra_data", extraData, "extra_data2", extraData2, "gp_order_id", gpOrderId, "code", code, "msg", msg);
    }

    public static void paymentBillingCallback(int payType, String goodsId, String gpOrderId, int code, String msg) {
        event("payment_billing_callback", "pay_type", payType, "goods_id", goodsId, "gp_order_id", gpOrderId,
                "code", code, "msg", msg);
    }

    /**
     * kv must alternate a String key with its value and have even length. An odd length throws
     * ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private static void event(String name, Object... kv) {
        Bundle params = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer) {
                // Integers are stored as longs, so an adCode of 3 arrives as the long 3.
                params.putLong((String) kv[i], (Integer) v);
            } else if (v instanceof Double) {
                params.putDouble((String) kv[i], (Double) v);
            } else {
                // Every other value, including null, is stored as a string. The public methods
                // pass only Integer, Double and String values, so this cast holds for them.
                params.putString((String) kv[i], (String) v);
            }
        }
        AppLogger.logEvent(name, params);
    }
}
