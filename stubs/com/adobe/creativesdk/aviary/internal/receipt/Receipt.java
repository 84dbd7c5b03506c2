// Stand-in for the image-editor SDK's purchase receipt (not in the tree).
package com.adobe.creativesdk.aviary.internal.receipt;

public class Receipt {
    final boolean isFree, isNewPurchase;
    final String apiKey, productId, orderId, userId, price, token;
    final long purchaseTime;

    Receipt(Builder b) {
        isFree = b.isFree;
        isNewPurchase = b.isNewPurchase;
        apiKey = b.apiKey;
        productId = b.productId;
        orderId = b.orderId;
        userId = b.userId;
        price = b.price;
        token = b.token;
        purchaseTime = b.purchaseTime;
    }

    @Override
    public String toString() {
        return "Receipt{product: " + productId + ", free: " + isFree + ", new: " + isNewPurchase + "}";
    }

    public static class Builder {
        final boolean isFree;
        final String apiKey;
        boolean isNewPurchase;
        String productId, orderId, userId, price, token;
        long purchaseTime;

        public Builder(boolean isFree, String apiKey) {
            this.isFree = isFree;
            this.apiKey = apiKey;
        }

        public Builder withProductId(String value) {
            productId = value;
            return this;
        }

        public Builder withPurchaseTime(long value) {
            purchaseTime = value;
            return this;
        }

        public Builder withOrderId(String value) {
            orderId = value;
            return this;
        }

        public Builder withUserId(String value) {
            userId = value;
            return this;
        }

        public Builder withPrice(String value) {
            price = value;
            return this;
        }

        public Builder isNewPurchase(boolean value) {
            isNewPurchase = value;
            return this;
        }

        public Builder withToken(String value) {
            token = value;
            return this;
        }

        /** @throws AssertionError without a product id */
        public Receipt build() {
            if (null == productId) throw new AssertionError("product id is required");
            return new Receipt(this);
        }
    }
}
