/*
 * Holds one word's fields for display, taps and reports; PresetAndHotRequest.fill sets most of
 * them, a missing one as an empty string or 0.
 */
package com.telbenex.business.trendingwords.model;

import java.util.List;

/**
 * One trending word as the service sends it and the provider keeps it: its title, where it comes
 * from, how it is shown (display type, colours, icons), where a tap goes (url, action) and the
 * service's packs. source and position also name where the search showed it, for the reports.
 */
public class TrendingWord {
    /**
     * Public and also written by setSource, so both reach the same field; the parser stores the
     * service's source here.
     */
    public String source;
    /**
     * Not read from the answer; stays 0 until a caller sets where the word was shown, and
     * DefaultReportParams reads the field directly.
     */
    public int position;
    private String wordId;
    private String title;
    private int display;
    /**
     * Colours are the ints the service sends, 0 when the answer has none.
     */
    private int txtColor;
    private int bgColor;
    private String url;
    private int action;
    private String cpack;
    private String flag;
    /**
     * Not read by PresetAndHotRequest.fill, so it stays null unless a caller sets it.
     */
    private String upack;
    /**
     * Raw list of icon URL strings; stays null when the answer has no icons or an empty array.
     */
    private List iconUrls;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCpack() {
        return cpack;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUpack() {
        return upack;
    }

    public void setUpack(String upack) {
        this.upack = upack;
    }

    public List getIconUrls() {
        return iconUrls;
    }

    public void setIconUrls(List iconUrls) {
        this.iconUrls = iconUrls;
    }
}
