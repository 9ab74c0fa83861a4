package com.pelvinex.core.ui.cover.callback;

import com.pelvinex.core.ui.cover.CoverInfo;

/**
 * Cover状态回调接口。
 */
public interface CoverCallback {

    /**
     * @param status 状态信息
     */
    void handle(CoverInfo status);
}
