/*
 * Holds one purchase record whose type, SKU, token and purchase time are fixed at construction,
 * while the send time stays writable.
 */
package billing;

import androidx.annotation.NonNull;

public class BillingInfo {
    public final BillingType type;
    public final String sku;
    public final String purchaseToken;
    public final long purchaseTime;
    /**
     * This is the only non-final field, so any holder of the object can overwrite it after
     * construction.
     */
    public long sendTime;

    public BillingInfo(@NonNull BillingType type, @NonNull String sku, @NonNull String purchaseToken, long purchaseTime, long sendTime) {
        this.type = type;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.sendTime = sendTime;
    }

    @Override
    public String toString(){
        return "BillingInfo{" +
                "type=" + type +
                "sku='" + sku + '\'' +
                "purchaseToken='" + purchaseToken + '\'' +
                "purchaseTime=" + purchaseTime +
                "sendTime=" + sendTime +
                "}";
    }
}
