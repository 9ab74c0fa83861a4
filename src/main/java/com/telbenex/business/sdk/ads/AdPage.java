/*
 * Paging state from the last ad response on top of the item list. AdManager reads more and offset
 * to decide the next request; msg, upack, stime and count are stored but have no getters.
 */
package com.telbenex.business.sdk.ads;

public class AdPage extends AdList {
	private String msg;
	private String upack;
	private String stime;
	/**
	 * Sent back as the "offset" parameter; AdManager resets it to "0" once more is false.
	 */
	private String offset;
	private String count;
	private boolean more;

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setUpack(String upack) {
		this.upack = upack;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOffset() {
		return offset;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
