/*
 * Holds the news bundle that a detail request returned, in a public final field.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.model.NewsBundle;

public class DetailResponse {
    public final NewsBundle result;

    public DetailResponse(NewsBundle result) {
        this.result = result;
    }
}
