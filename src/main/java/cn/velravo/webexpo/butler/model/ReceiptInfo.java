package cn.velravo.webexpo.butler.model;

/**
 * An approval (receipt) of a booth order payment.
 */
public class ReceiptInfo {
    public Receipt receipt;
    public String handler;
    public long handtime;

    public static class Receipt {
        /** In cents. */
        public long appramount;
    }
}
