// Stand-in for the billing library's BillingConfig: the settings IapClient is given.
package s7;

import b9.Converter;

public class BillingConfig {
    public final String baseUrl;
    public final String appKey;
    public final Converter converter;

    public BillingConfig(String baseUrl, String appKey, Converter converter, Object extra) {
        this.baseUrl = baseUrl;
        this.appKey = appKey;
        this.converter = converter;
    }
}
