/*
 * Plain holder filled by GameDataManager.parse; group decides which games list of the card it
 * falls in.
 */
package com.telbenex.business.sdk.data.model;

/**
 * One game of the games card: its name, icon and the page a tap opens.
 */
public class GameItem {
    public String name;
    public String iconUrl;
    public String clickUrl;
    public int group;
}
