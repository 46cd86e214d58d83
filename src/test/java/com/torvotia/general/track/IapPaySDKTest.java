/*
 * Tests the purchase path from AdSDK calls through IapPaySDK to its IapLifecycle store, with
 * results coming back as AdManager messages to UnityPlayer. setUp launches an activity, takes the
 * store from IapPaySDK and clears messages. Tests add products and purchases to the store directly
 * and compare exact message strings, whose fields are joined by &.
 */
package com.torvotia.general.track;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lambda.common.iap.core.IapLifecycle;
import com.torvotia.general.Constants;
import com.torvotia.general.ProviderTestRunner;
import com.torvotia.general.ad.AdSDK;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(ProviderTestRunner.class)
public class IapPaySDKTest {
    private final List<String> msgs = UnityPlayer.messages;
    private IapLifecycle store;

    @Before
    public void setUp() {
        Robolectric.buildActivity(Activity.class).setup();
        store = IapPaySDK.getInstance().mIapLifecycle;
        msgs.clear();
    }

    /**
     * Builds a Purchase from JSON holding the order id, product, a token made from the order id
     * and the account id; the second argument is the signature, left empty.
     */
    private static Purchase purchase(String orderId, String sku, String account) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t"
                + orderId + "\",\"obfuscatedAccountId\":\"" + account + "\"}", "");
    }

    private void addProduct(String sku, String price) throws Exception {
        // ProductDetails has no public constructor, so its JSON constructor is reached by
        // reflection; formattedPrice is the price getPayPrice later reports.
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        store.addProduct(c.newInstance("{\"productId\":\"" + sku
                + "\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"" + price + "\"}}"));
    }

    @Test
    public void showPay() throws Exception {
        AdSDK.ShowPay("gem1", "A17");
        // Before the product is known, ShowPay shows a not-ready toast and reports fail with the
        // order id A17.
        assertEquals("Oops, we're not ready yet! \nPlease try again later", ShadowToast.getTextOfLatestToast());
        addProduct("gem1", "$1.99");
        // With the product and a purchase in the store, A18 succeeds and the Google order id GPA.1
        // is kept.
        store.addPurchase("inapp", purchase("GPA.1", "gem1", "a0"));
        AdSDK.ShowPay("gem1", "A18");
        assertEquals(asList("AdManager AfterPay fail&A17", "AdManager AfterPay success&A18"), msgs);
        assertEquals("GPA.1", IapPaySDK.getInstance().mGPOrderId);
    }

    @Test
    public void getPayPrice() throws Exception {
        AdSDK.getPayPrice("gem100", "inapp");
        addProduct("gem100", "$0.99");
        AdSDK.getPayPrice("gem100", "inapp");
        // An unknown product gives an empty answer; once added, the answer is the sku and
        // formatted price joined by &.
        assertEquals(asList("AdManager AftergetPayPrice ", "AdManager AftergetPayPrice gem100&$0.99"), msgs);
    }

    @Test
    public void checkPayOrder() throws Exception {
        AdSDK.checkPayOrder();
        store.addPurchase("inapp", purchase("GPA.2", "gem2", "a1"));
        AdSDK.checkPayOrder();
        store.addPurchase("inapp", purchase("GPA.3", "gem3", "a2"));
        AdSDK.checkPayOrder();
        // checkPayOrder reports the account ids of all inapp purchases joined by &, and an empty
        // string when there are none.
        assertEquals(asList("AdManager AfterCheckPayOrder ", "AdManager AfterCheckPayOrder a1",
                "AdManager AfterCheckPayOrder a1&a2"), msgs);
    }

    @Test
    public void checkSubscribeState() throws Exception {
        AdSDK.checkSubscribeState();
        store.addPurchase("subs", purchase("GPA.4", "vip", "a4"));
        AdSDK.checkSubscribeState();
        // Without a subs purchase the state is fail; adding one makes it success.
        assertEquals(asList("AdManager AfterCheckSubscribeState fail", "AdManager AfterCheckSubscribeState success"), msgs);
    }

    @Test
    public void listenerRules() throws Exception {
        AdSDK.ShowPay("gem9", "B0");
        IapPaySDK sdk = IapPaySDK.getInstance();
        // The verify listener splits its last argument on _&_ into order id B9 and goods id gem7,
        // replacing the B0 from ShowPay.
        store.transactionListeners.get(0).onVerifyResult(0, "", purchase("GPA.9", "gem7", "a9"), "", "B9_&_gem7");
        assertEquals(asList("B9", "gem7", "GPA.9"), asList(sdk.mOrderId, sdk.mGoodsId, sdk.mGPOrderId));
        msgs.clear();
        // Result 0 reports fail and -123 reports success, each tagged with the stored order id B9.
        store.iapListeners.get(0).onIapResult(0, 0, 0, null);
        store.iapListeners.get(0).onIapResult(-123, 0, 0, null);
        assertEquals(asList("AdManager AfterPay fail&B9", "AdManager AfterPay success&B9"), msgs);
    }

    @Test
    public void initOnceAndPayOff() {
        IapPaySDK sdk = IapPaySDK.getInstance();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A second init leaves the store as it is and logs is already init; with IS_USE_PAY off,
        // init logs init and then pay is close, and the old value is restored before asserting.
        sdk.init(other);
        String on = Constants.IS_USE_PAY;
        Constants.IS_USE_PAY = "off";
        sdk.init(other);
        Constants.IS_USE_PAY = on;
        assertNotNull(store);
        assertSame(store, sdk.mIapLifecycle);
        StringBuilder logs = new StringBuilder();
        ShadowLog.getLogsForTag("TorvotiaSDK").forEach(l -> logs.append(l.msg).append('\n'));
        assertTrue(logs.toString().endsWith("IapPaySDK.is already init\nIapPaySDK.init\nIapPaySDK.pay is close\n"));
    }
}
