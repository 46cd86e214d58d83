// Stand-in for the billing library's IapClient: its shared config and IapLifecycle.
package u7;

import com.lambda.common.iap.core.IapLifecycle;

import s7.BillingConfig;

public class IapClient {
    public static BillingConfig config;
    public static IapLifecycle iapLifecycle;
}
