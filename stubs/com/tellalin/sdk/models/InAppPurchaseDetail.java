// Stand-in for the Tellalin ad SDK's sdk.models.InAppPurchaseDetail (the SDK core is not in the tree): an in-app purchase reported to the ad server.
package com.tellalin.sdk.models;

import com.tellalin.sdk.enums.IAPStoreType;

public class InAppPurchaseDetail implements java.io.Serializable {

    private String productId = "";
    private int price;
    private String currencyCode = "";
    private String title = "";
    private String description = "";
    private IAPStoreType purchaseStore;
    private String purchaseData = "";
    private String purchaseSignature = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IAPStoreType getPurchaseStore() {
        return purchaseStore;
    }

    public void setPurchaseStore(IAPStoreType purchaseStore) {
        this.purchaseStore = purchaseStore;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getPurchaseSignature() {
        return purchaseSignature;
    }

    public void setPurchaseSignature(String purchaseSignature) {
        this.purchaseSignature = purchaseSignature;
    }
}
