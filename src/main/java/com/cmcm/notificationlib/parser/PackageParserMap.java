/*
 * Maps an Android package name to the NotificationParser class that NotificationParsers
 * instantiates for it. The static initializer builds two read-only tables once: one keyed by
 * package name, and one keyed by lowercased device brand. The brand table is consulted only for
 * com.android.mms. Several entries depend on Build.VERSION.SDK_INT and Build.BRAND at class-load
 * time, so the tables reflect the device the code runs on. findParserClass falls back to
 * DialerFilter whenever no table entry matches, so it never returns null.
 */
package com.cmcm.notificationlib.parser;

import android.os.Build;

import com.cmcm.notificationlib.filter.AvatarLoader;
import com.cmcm.notificationlib.filter.AzarFilter;
import com.cmcm.notificationlib.filter.BandFilter;
import com.cmcm.notificationlib.filter.BbmFilter;
import com.cmcm.notificationlib.filter.BeetalkFilter;
import com.cmcm.notificationlib.filter.CallingFilter;
import com.cmcm.notificationlib.filter.ChaatzFilter;
import com.cmcm.notificationlib.filter.ChatousFilter;
import com.cmcm.notificationlib.filter.ColonNameParser;
import com.cmcm.notificationlib.filter.ColonSeparatorParser;
import com.cmcm.notificationlib.filter.DashSeparatorParser;
import com.cmcm.notificationlib.filter.DialerFilter;
import com.cmcm.notificationlib.filter.DietCoacherParser;
import com.cmcm.notificationlib.filter.DigestFilter;
import com.cmcm.notificationlib.filter.DoubleSpaceParser;
import com.cmcm.notificationlib.filter.GenericSmsParser;
import com.cmcm.notificationlib.filter.GmailParser;
import com.cmcm.notificationlib.filter.GroupFilter;
import com.cmcm.notificationlib.filter.HtcMmsParser;
import com.cmcm.notificationlib.filter.ActionFilter;
import com.cmcm.notificationlib.filter.ImoFilter;
import com.cmcm.notificationlib.filter.InboxLinesParser;
import com.cmcm.notificationlib.filter.InstaMessageParser;
import com.cmcm.notificationlib.filter.KateMobileFilter;
import com.cmcm.notificationlib.filter.LineParser;
import com.cmcm.notificationlib.filter.LinkFilter;
import com.cmcm.notificationlib.filter.LoudtalksParser;
import com.cmcm.notificationlib.filter.MailRuParser;
import com.cmcm.notificationlib.filter.MeetMeParser;
import com.cmcm.notificationlib.filter.MeowChatParser;
import com.cmcm.notificationlib.filter.MissedCallParser;
import com.cmcm.notificationlib.filter.MultiPackageParser;
import com.cmcm.notificationlib.filter.MyWorldParser;
import com.cmcm.notificationlib.filter.OovooParser;
import com.cmcm.notificationlib.filter.OutlookParser;
import com.cmcm.notificationlib.filter.ParenthesizedSenderParser;
import com.cmcm.notificationlib.filter.PinterestParser;
import com.cmcm.notificationlib.filter.ProtectedPackageFilter;
import com.cmcm.notificationlib.filter.SayHiParser;
import com.cmcm.notificationlib.filter.SenderMessageParser;
import com.cmcm.notificationlib.filter.SenderPrefixFilter;
import com.cmcm.notificationlib.filter.SocialFeedParser;
import com.cmcm.notificationlib.filter.TaggedParser;
import com.cmcm.notificationlib.filter.TalkrayParser;
import com.cmcm.notificationlib.filter.TangoParser;
import com.cmcm.notificationlib.filter.TapatalkParser;
import com.cmcm.notificationlib.filter.TelegramParser;
import com.cmcm.notificationlib.filter.TictocParser;
import com.cmcm.notificationlib.filter.TitleOnlyParser;
import com.cmcm.notificationlib.filter.TwitterParser;
import com.cmcm.notificationlib.filter.ViberParser;
import com.cmcm.notificationlib.filter.VkParser;
import com.cmcm.notificationlib.filter.VoxerParser;
import com.cmcm.notificationlib.filter.VoxoxParser;
import com.cmcm.notificationlib.filter.WeChatParser;
import com.cmcm.notificationlib.filter.WeiboParser;
import com.cmcm.notificationlib.filter.WhatsAppParser;
import com.cmcm.notificationlib.filter.YouTubeParser;
import com.cmcm.notificationlib.filter.ZaloParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class PackageParserMap {

    /**
     * Keys are exact package names, and lookups are case-sensitive String equality, unlike the
     * case-insensitive check for com.android.mms.
     */
    private static final Map<String, Class<?>> parserByPackage;
    /**
     * Keys are lowercase brand names, compared against Build.BRAND after lowercasing.
     */
    private static final Map<String, Class<?>> parserByBrand;

    static {
        // A later put for an existing key replaces the earlier one, so the order of statements
        // decides which parser wins when a package is named twice.
        Map<String, Class<?>> parsers = new HashMap<String, Class<?>>();
        parsers.put("com.alterel.security", ProtectedPackageFilter.class);
        parsers.put("com.tencent.mm", WeChatParser.class);
        parsers.put("com.whatsapp", WhatsAppParser.class);
        parsers.put("com.facebook.orca", ActionFilter.class);
        parsers.put("jp.naver.line.android", LineParser.class);
        // The cast treats PACKAGE_NAMES as a set of package-name strings. Each name is mapped to
        // MultiPackageParser, and a later put below for the same name replaces that mapping, while
        // entries placed above this loop can be replaced by it.
        for (String packageName : (Set<String>) MultiPackageParser.PACKAGE_NAMES) {
            parsers.put(packageName, MultiPackageParser.class);
        }
        parsers.put("com.google.android.talk", ColonSeparatorParser.class);
        parsers.put("com.linkedin.android", SocialFeedParser.class);
        parsers.put("com.oovoo", OovooParser.class);
        parsers.put("com.perm.kate_new_2", KateMobileFilter.class);
        parsers.put("kik.android", DoubleSpaceParser.class);
        parsers.put("com.bbm", BbmFilter.class);
        parsers.put("com.kakao.talk", CallingFilter.class);
        parsers.put("com.igg.android.im", LinkFilter.class);
        // One parser class can serve several packages, as both Telegram package names do here,
        // because createParser makes a new instance per notification.
        parsers.put("org.telegram.messenger", TelegramParser.class);
        parsers.put("com.quoord.tapatalkpro.activity", TapatalkParser.class);
        parsers.put("com.bsb.hike", DashSeparatorParser.class);
        parsers.put("com.imo.android.imoim", ImoFilter.class);
        parsers.put("io.avocado.android", GroupFilter.class);
        parsers.put("com.sgiggle.production", TangoParser.class);
        parsers.put("com.icq.mobile.client", InboxLinesParser.class);
        parsers.put("com.rebelvox.voxer", VoxerParser.class);
        parsers.put("com.talkray.client", TalkrayParser.class);
        parsers.put("com.nhn.android.band", BandFilter.class);
        parsers.put("com.azarlive.android", AzarFilter.class);
        parsers.put("org.telegram.messenger.erick", TelegramParser.class);
        parsers.put("kr.co.tictocplus", TictocParser.class);
        parsers.put("com.chaatz", ChaatzFilter.class);
        parsers.put("com.chatous.chatous", ChatousFilter.class);
        parsers.put("com.browan.freeppmobile.android", ParenthesizedSenderParser.class);
        parsers.put("com.telcentris.voxox", VoxoxParser.class);
        parsers.put("ru.mail", DigestFilter.class);
        // SocialFeedParser is shared by several unrelated packages in this table.
        parsers.put("com.path.paperboy", SocialFeedParser.class);
        parsers.put("com.monkeyinferno.bebo", SocialFeedParser.class);
        parsers.put("com.instagram.android", SocialFeedParser.class);
        parsers.put("com.jaumo", TitleOnlyParser.class);
        parsers.put("com.sina.weibo", WeiboParser.class);
        parsers.put("com.futurebits.instamessage.free", InstaMessageParser.class);
        parsers.put("com.unearby.sayhi", SayHiParser.class);
        parsers.put("com.twitter.android", TwitterParser.class);
        parsers.put("com.viber.voip", ViberParser.class);
        parsers.put("com.gowiper.android", SocialFeedParser.class);
        parsers.put("com.myyearbook.m", MeetMeParser.class);
        parsers.put("com.pinterest", PinterestParser.class);
        parsers.put("com.textmeinc.textme", SocialFeedParser.class);
        parsers.put("com.taggedapp", TaggedParser.class);
        parsers.put("com.minus.android", MeowChatParser.class);
        parsers.put("com.beetalk", BeetalkFilter.class);
        parsers.put("com.loudtalks", LoudtalksParser.class);
        parsers.put("com.vkontakte.android", VkParser.class);
        parsers.put("com.zing.zalo", ZaloParser.class);
        parsers.put("ru.mail.my", MyWorldParser.class);
        parsers.put("com.fring", MissedCallParser.class);
        parsers.put("com.textra", GenericSmsParser.class);
        parsers.put("com.google.android.gm", GmailParser.class);
        parsers.put("com.outlook.Z7", OutlookParser.class);
        parsers.put("ru.mail.mailapp", MailRuParser.class);
        // These entries exist only below API 21. From Lollipop on, these keys are absent unless
        // the PACKAGE_NAMES loop added them, so their notifications fall back to DialerFilter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The null check guards toLowerCase, and lowercasing lets brands such as "Huawei" or
            // "HUAWEI" match.
            if (Build.BRAND != null && "huawei".equals(Build.BRAND.toLowerCase())) {
                parsers.put("com.android.contacts", GenericSmsParser.class);
            }
            parsers.put("com.sonyericsson.conversations", GenericSmsParser.class);
            parsers.put("com.lenovo.ideafriend", GenericSmsParser.class);
            parsers.put("com.asus.message", SenderPrefixFilter.class);
        }
        // HtcMmsParser is registered here on every API level, and it is also reached through the
        // "htc" brand entry for com.android.mms.
        parsers.put("com.htc.sense.mms", HtcMmsParser.class);
        parsers.put("com.jb.gosms", GenericSmsParser.class);
        parsers.put("com.verizon.messaging.vzmsgs", GenericSmsParser.class);
        parsers.put("com.google.android.apps.messaging", SenderMessageParser.class);
        parsers.put("com.google.android.youtube", YouTubeParser.class);
        parsers.put("com.dietcoacher.sos", DietCoacherParser.class);
        // Only the unmodifiable view is stored, and the local map is not kept, so the table cannot
        // change after class initialization; a put on it throws UnsupportedOperationException.
        parserByPackage = Collections.unmodifiableMap(parsers);
        // This table is read only when the package is com.android.mms.
        Map<String, Class<?>> parsersBrand = new HashMap<String, Class<?>>();
        parsersBrand.put("samsung", AvatarLoader.class);
        // Lenovo and TCT map to GenericSmsParser only below API 21. On newer releases,
        // com.android.mms on those brands falls back to DialerFilter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            parsersBrand.put("lenovo", GenericSmsParser.class);
            parsersBrand.put("tct", GenericSmsParser.class);
        }
        parsersBrand.put("htc", HtcMmsParser.class);
        parsersBrand.put("lge", ColonNameParser.class);
        parsersBrand.put("xiaomi", GenericSmsParser.class);
        parsersBrand.put("sony", GenericSmsParser.class);

        parserByBrand = Collections.unmodifiableMap(parsersBrand);
    }

    /* default */static Class<?> findParserClass(String packageName) {
        // The package is compared ignoring case, so "COM.ANDROID.MMS" also takes this branch. A
        // null packageName throws NullPointerException here.
        if (packageName.equalsIgnoreCase("com.android.mms")) {
            // For com.android.mms, parserByPackage is never consulted. A null brand or an unlisted
            // one, such as "oneplus", goes straight to DialerFilter.
            if (Build.BRAND != null) {
                String brand = Build.BRAND.toLowerCase();
                if (parserByBrand.containsKey(brand)) {
                    // For example, a device whose Build.BRAND is "Samsung" lowercases to "samsung"
                    // and gets AvatarLoader.
                    return parserByBrand.get(brand);
                }
            }
        } else if (parserByPackage.containsKey(packageName)) {
            return parserByPackage.get(packageName);
        }
        // This is the default for unknown packages and unmatched brands, and it is the same class
        // that NotificationParsers uses when calling is allowed.
        return DialerFilter.class;
    }

}
