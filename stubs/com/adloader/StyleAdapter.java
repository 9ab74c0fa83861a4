/*
 * The shown AdLoader calls only onPreExecute, then onLoadError.
 */
package com.adloader;

import java.util.List;

/**
 * Stand-in for the ad loader SDK's load listener (not served): told before a load, then of the
 * ads it gave or of its error.
 */
public interface StyleAdapter {
    void onPreExecute();

    void onLoadSuccess(List ads);

    void onLoadError(LoadError error);
}
