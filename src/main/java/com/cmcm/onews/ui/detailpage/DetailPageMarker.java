package com.cmcm.onews.ui.detailpage;

/**
 * 标志接口
 */

interface DetailPageMarker {
}
