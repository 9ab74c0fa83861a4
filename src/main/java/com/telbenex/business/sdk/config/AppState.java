/*
 * Process-wide record of the host product's name, which also answers the host type, launcher type
 * and channel; the remaining switches are fixed answers that no setter changes.
 */
package com.telbenex.business.sdk.config;

/**
 * What the host product tells the SDK about itself. The launcher is the host until another
 * product name is set.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    /**
     * Default until setProductName or setProductInfo replaces it.
     */
    private String productName = "launcher";

    public static AppState getInstance() {
        return INSTANCE;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        // Null becomes the empty string, not the launcher default, so the getters never return
        // null.
        this.productName = productName == null ? "" : productName;
    }

    /** The host's product, as BusinessSdk.init hands it in; none keeps the current name. */
    public void setProductInfo(ProductInfo info) {
        if (info != null) {
            // Only the name is taken; the code is not read here.
            setProductName(info.getName());
        }
    }

    /** The host type, the launcher type and the channel the reports ask for are the product name. */
    public String getHostType() {
        return productName;
    }

    public String getLauncherType() {
        return productName;
    }

    public String getChannel() {
        return productName;
    }

    /** Scheduled tasks run in every product here. */
    public boolean isSchedulerDisabled() {
        return false;
    }

    /** No custom build: the ad queue keeps its own limits. */
    public boolean isCustomVersion() {
        return false;
    }

    /** The ad services answer no ad, so ad rows are neither counted nor clickable. */
    public boolean isAdEnabled() {
        // Always false, whatever the product name.
        return false;
    }

    /** The search runs inside its host, not on its own. */
    public boolean isStandaloneMode() {
        return false;
    }
}
