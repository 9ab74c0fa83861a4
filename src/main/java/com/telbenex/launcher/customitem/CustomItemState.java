/*
 * Holds the mutable, serializable state of one custom item slot: display and click flags, fields
 * taken from an ad, cached ad objects and a fetched icon. Callers read and write the public fields
 * directly. reset puts most of them back to defaults, and toString dumps them for logging.
 */
package com.telbenex.launcher.customitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.telbenex.business.sdk.ads.AdItem;
import com.telbenex.launcher.ad2.AdMobAdData;

public class CustomItemState implements Serializable {

	public boolean canDisplay; // 能不能显示

	public boolean isDisplayed; // 曾经被是否显示过

	public boolean isOverride; // 是否是覆盖的槽位

	public boolean isClicked; // 是否被点击过

	public boolean isInstalled; // 从广告接口获取的包是否安装

	public boolean isCached; // 是否缓存了广告数据

	public int resType; // 资源类型

	public int positionType; // 位置类型

	public String id; // 推送的id

	public String resource; // 资源

	public String title; // 标题

	public String iconUrl; // 图标url

	public String folders; // 文件夹名字

	public AdItem nativeAd; // 缓存的广告数据

	public AdMobAdData adMobAd; // 缓存的AdMOb广告数据

	/** The icon the slot shows, once fetched; not kept when the state is stored. */
	public transient android.graphics.Bitmap icon;

	/**
	 * Raw list that reset clears rather than replaces, so a reference a caller already holds stays
	 * the same list.
	 */
	public List extraList = new ArrayList();

	/**
	 * Field initializers run before this body, so extraList already exists when reset clears it.
	 */
	public CustomItemState() {
		reset();
	}

	/**
	 * Restores defaults for a reused slot: canDisplay becomes true, every other flag false,
	 * positionType 0, texts empty and cached ads null. resType, id and icon keep their values.
	 */
	public void reset() {
		canDisplay = true;
		isDisplayed = false;
		isOverride = false;
		isClicked = false;
		isInstalled = false;
		isCached = false;
		positionType = 0;
		resource = "";
		title = "";
		iconUrl = "";
		folders = "";
		nativeAd = null;
		adMobAd = null;
		extraList.clear();
	}

	public void updateIcon(android.graphics.Bitmap icon) {
		this.icon = icon;
	}

	/**
	 * Prints every field except id, icon and extraList, and prints the ad objects through their
	 * own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("canDisplay = ").append(canDisplay).append(" ; ");
		builder.append("is_displayed = ").append(isDisplayed).append(" ; ");
		builder.append("is_override = ").append(isOverride).append(" ; ");
		builder.append("is_clicked = ").append(isClicked).append(" ; ");
		builder.append("is_installed = ").append(isInstalled).append(" ; ");
		builder.append("is_cached = ").append(isCached).append(" ; ");
		builder.append("res_type = ").append(resType).append(" ; ");
		builder.append("postion_type = ").append(positionType).append(" ; ");
		builder.append("resource = ").append(resource).append(" ; ");
		builder.append("title = ").append(title).append(" ; ");
		builder.append("iconUrl = ").append(iconUrl).append(" ; ");
		builder.append("folders = ").append(folders).append(" ; ");
		builder.append("nativeAd = ").append(nativeAd).append(" ; ");
		builder.append("adMobAd = ").append(adMobAd).append(" ; ");
		return builder.toString();
	}
}
