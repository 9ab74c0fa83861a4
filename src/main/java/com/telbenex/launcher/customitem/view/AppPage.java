package com.telbenex.launcher.customitem.view;

import java.util.ArrayList;

/**
 * A page for holding the App icons.
 *
 */
class AppPage {
    /**
     * All the items info in this page.
     */
    ArrayList items;

    AppPage() {
        // Presized to one page. The list still grows if more items are added.
        items = new ArrayList(AllAppsSearcher.PAGE_SIZE);
    }
}
