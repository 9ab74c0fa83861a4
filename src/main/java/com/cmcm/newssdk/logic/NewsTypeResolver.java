/*
 * Maps raw integer article fields to display enums. resolveShowType picks a layout: video items
 * split on whether an image list exists and on hasimage; other items follow either display_type,
 * hasimage and image count, or the ishotwords code, chosen by AppConfig.skipCreateTimeUpdate.
 * resolveBrowseMode and resolveCornerIconType match an int against each constant's value, falling
 * back to WebPage and Null.
 */
package com.cmcm.newssdk.logic;

import com.cmcm.newssdk.a.AppConfig;
import com.cmcm.newssdk.entity.enums.ItemCornerIconType;
import com.cmcm.newssdk.entity.enums.ItemShowType;
import com.cmcm.newssdk.entity.enums.NewsBrowseMode;

import java.util.List;

/**
 * 新闻类型判断
 *
 */
public class NewsTypeResolver {


    private static final String TAG = NewsTypeResolver.class.getSimpleName();

    /**
     * 根据显示类型、是否有图、展示类型、图片列表和热词类型判断新闻显示类型
     */
    public static ItemShowType resolveShowType(int display_type, int hasimage, int showtype, List image_list, int ishotwords) {

        // Text is the default, and any exception below also ends in Text.
        ItemShowType result = ItemShowType.Text;
        try {


            if (ItemShowType.Video.getValue() == showtype) {
                // A non-null image list, even an empty one, gives VideoBig when hasimage is 1 and
                // VideoSmall otherwise; a null list gives plain Video.
                if (image_list != null) {
                    //分为视频大图和视频小图
                    if (1 == hasimage) {
                        result = ItemShowType.VideoBig;
                    } else {
                        result = ItemShowType.VideoSmall;
                    }

                } else {
                    result = ItemShowType.Video;
                }
            } else {
                if (AppConfig.skipCreateTimeUpdate) {
                    //无图
                    if (ItemShowType.Text.getValue() == display_type) {
                        result = ItemShowType.Text;
                    } else {
                        //有图
                        if (1 == hasimage) {
                            result = ItemShowType.OneBigPic;
                        } else {
                            if (image_list != null) {
                                // Example: one image gives SinglePic, three or more give MultiPic,
                                // while zero or exactly two fall back to Text.
                                if (1 == image_list.size()) {
                                    result = ItemShowType.SinglePic;
                                } else if (2 < image_list.size()) {
                                    result = ItemShowType.MultiPic;
                                } else {
                                    result = ItemShowType.Text;
                                }
                            } else {
                                result = ItemShowType.Text;
                            }

                        }
                    }
                } else {
                    // This branch ignores display_type, hasimage and image_list and relies only on
                    // the ishotwords code; unlisted codes give Text.
                    if (0 == ishotwords) {
                        result = ItemShowType.Text;
                    } else if (100 == ishotwords) {
                        result = ItemShowType.SinglePic;
                    } else if (101 == ishotwords) {
                        result = ItemShowType.OneBigPic;
                    } else if (102 == ishotwords) {
                        result = ItemShowType.MultiPic;
                    } else {
                        result = ItemShowType.Text;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = ItemShowType.Text;
        }
        return result;
    }

    public static NewsBrowseMode resolveBrowseMode(int browseMode) {
        NewsBrowseMode newsBrowseMode = NewsBrowseMode.WebPage;

        // Unknown codes keep the WebPage default.
        if (NewsBrowseMode.NativePage.getValue() == browseMode) {
            newsBrowseMode = NewsBrowseMode.NativePage;
        } else if (NewsBrowseMode.WebPage.getValue() == browseMode) {
            newsBrowseMode = NewsBrowseMode.WebPage;
        } else if (NewsBrowseMode.NewsCardList.getValue() == browseMode) {
            newsBrowseMode = NewsBrowseMode.NewsCardList;
        }

        return newsBrowseMode;
    }


    public static ItemCornerIconType resolveCornerIconType(int type) {
        ItemCornerIconType cornerIconType = ItemCornerIconType.Null;
        // Unmatched codes keep the Null default.
        if (ItemCornerIconType.Null.getValue() == type) {
            cornerIconType = ItemCornerIconType.Null;
        } else if (ItemCornerIconType.Hot.getValue() == type) {
            cornerIconType = ItemCornerIconType.Hot;
        } else if (ItemCornerIconType.Recommend.getValue() == type) {
            cornerIconType = ItemCornerIconType.Recommend;
        }

        return cornerIconType;
    }
}
