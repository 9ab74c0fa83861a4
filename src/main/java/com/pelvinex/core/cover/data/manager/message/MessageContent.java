/*
 * Immutable holder of a card's logo, avatar, hint and image list. The constructor fills it once
 * and the getters read it.
 */
package com.pelvinex.core.cover.data.manager.message;

/** The pictures (local paths) and hint of a card message. */
public class MessageContent {

    private final String logoPath;
    private final String avatarPath;
    private final String tips;
    private final String[] imageUrls;

    public MessageContent(String logoPath, String avatarPath, String tips, String[] imageUrls) {
        this.logoPath = logoPath;
        this.avatarPath = avatarPath;
        this.tips = tips;
        this.imageUrls = imageUrls;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getTips() {
        return tips;
    }

    /**
     * The array is returned exactly as it was passed in, so a caller that changes its elements
     * changes this content too.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }
}
