/*
 * Callback interface that hands an Android Message to its implementer.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.os.Message;

public interface MessageListener {

	/**
	 * 回调Message给接口调用者
	 * @param msg
	 */
	public void onMessage(Message msg);

}
