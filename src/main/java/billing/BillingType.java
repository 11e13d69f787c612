/*
 * Three billing kinds carried by BillingInfo.type: INAPP, SUBS and UNKNOWN.
 */
package billing;

public enum BillingType {
    INAPP,
    SUBS,
    UNKNOWN
}
