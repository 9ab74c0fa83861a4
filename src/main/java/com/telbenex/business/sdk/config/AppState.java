package com.telbenex.business.sdk.config;

/**
 * What the host product tells the SDK about itself. The launcher is the host until another
 * product name is set.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    private String productName = "launcher";

    public static AppState getInstance() {
        return INSTANCE;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName == null ? "" : productName;
    }
}
