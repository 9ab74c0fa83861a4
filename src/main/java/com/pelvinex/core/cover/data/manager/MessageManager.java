/*
 * Turns posted notifications into parsed messages, filters and de-duplicates them, reports each
 * change and records shown messages in a NotificationStore. doPost parses a notification, skips
 * entries already stored or repeated within the same notification, suppresses sort-order-1
 * messages the store judges duplicates, and stores those that notifyMessageChange accepts.
 * doRemove maps a removed notification's package, id and tag to a store group and reports each
 * dropped entry with sort order -1. isMonitored uses cloud config, with an hourly-cleared cache,
 * to decide per package which parser mode doPost uses.
 */
package com.pelvinex.core.cover.data.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.filter.NotificationInfo;
import com.cmcm.notificationlib.filter.NotificationParser;
import com.pelvinex.cloud.config.Config;
import com.pelvinex.cloud.config.ConfigManager;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;
import com.pelvinex.core.util.StyleValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageManager extends AbstractMessageManager {

	/**
	 * Filled by doPost; emptied by onAttach, doRemove and removeNotification.
	 */
	private NotificationStore store = null;

	public static MessageManager getInstance() {
		return MessageManagerHolder.instance;
	}

	/**
	 * Returns what NotificationStore.remove gives: the entries left in the notification's group, 0
	 * if that group is absent, or -1 for null.
	 */
	public final int removeNotification(final NotificationInfo notification) {
		return store.remove(notification);
	}

	/**
	 * Package-private, so callers reach the single instance through getInstance and
	 * MessageManagerHolder.
	 */
	MessageManager() {
		store = new NotificationStore();
	}

	/**
	 * Maps each lowercase package to its last isMonitored answer; it is shared by all callers and
	 * cleared at most once an hour.
	 */
	private final static Map ruleCache = new HashMap();
	/**
	 * Starting at -1 makes the first isMonitored call clear the cache and start the hour.
	 */
	private static long lastClearTime = -1;
	private static String errorValue = "NO_SUCH_VALUE_ERROR";
	/**
	 * doRemove ignores removal events from these packages, so their stored messages stay in place.
	 */
	private static final Set excludedPackages;
	
	static {
		Set tmp = new HashSet();
		tmp.add("com.android.server.telecom");
		tmp.add("com.vkontakte.android");
		tmp.add("com.google.android.talk");
		tmp.add("com.jaumo");
		tmp.add("com.twitter.android");
		tmp.add("com.skype.raider");
		tmp.add("com.skype.polaris");
		tmp.add("com.skype.rover");
		tmp.add("com.sgiggle.production");
		tmp.add("com.loudtalks");
		tmp.add("com.zing.zalo");
		tmp.add("com.fring");
		tmp.add("com.oovoo");
		tmp.add("com.bbm");
		tmp.add("com.android.mms");
		tmp.add("com.sonyericsson.conversations");
		tmp.add("com.lenovo.ideafriend");
		tmp.add("com.jb.gosms");
		tmp.add("com.verizon.messaging.vzmsgs");
		tmp.add("com.android.contacts");
		tmp.add("com.asus.message");
		excludedPackages = Collections.unmodifiableSet(tmp);
	}
	
	/**
	 * Returns true only when the config value for this package is a JSON object with a key whose
	 * SDK range holds the device's SDK_INT and whose value range holds StyleValidator's level for
	 * the package; missing config, bad JSON and no match are all cached as false. Example: with
	 * SDK_INT 23, level 21 and {"[21,-1]":"[19,22]"}, the key holds 23 and the value holds 21, so
	 * true is cached.
	 */
	private static boolean isMonitored(String pkg) {
		long currentMillis = System.currentTimeMillis();
		// 3600000 ms is one hour; once it has passed, every cached answer is dropped and the next
		// lookups read the config again.
		if (currentMillis - MessageManager.lastClearTime >= 3600000L) {
			MessageManager.ruleCache.clear();
			MessageManager.lastClearTime = currentMillis;
		}
		String lowerPkg = pkg.toLowerCase();
		Config config;
		String localString;
		if (MessageManager.ruleCache.containsKey(lowerPkg)) {
			Boolean bool = (Boolean) MessageManager.ruleCache.get(lowerPkg);
			if (bool != null) {
				return bool;
			}
		} else {
			localString = null;
			config = ConfigManager.getInstance().getConfig();
			if (config != null) {
				// The config key is a prefix plus the encoded lowercase package; for example
				// "com.x" becomes "p_prefix_XLN_C".
				localString = config.getString("notification_message_blacklist", "p_prefix_" + MessageManager.encodeKey(lowerPkg), null);
			}
			if (localString != null) {
				JSONObject obj;
				try { obj = new JSONObject(localString); } 
				catch (JSONException localJSONException1) { Reporter.logInfo("Notification", "KMessageManager: config error 1: " + pkg); obj = null; }
				if (obj != null && obj.length() != 0) {
					Iterator itr = obj.keys();
					while (itr.hasNext()) {
						String key = (String) itr.next();
						if (!MessageManager.isSdkInRange(key, Build.VERSION.SDK_INT)) {
							continue;
						}
						localString = null;
						try { localString = obj.getString(key); } 
						catch (JSONException localJSONException2) { Reporter.logInfo("Notification", "KMessageManager: config error 2: " + pkg); }
						if (localString == null) {
							continue;
						}
						// A level of 0 or less counts as no level, so the entry is skipped.
						int parsedSdkLevel = StyleValidator.getSdkLevel(pkg);
						if (parsedSdkLevel <= 0 || !MessageManager.isSdkInRange(localString, parsedSdkLevel)) {
							continue;
						}
						MessageManager.ruleCache.put(lowerPkg, true);
						return true;
					}
				}
			}
		}
		MessageManager.ruleCache.put(lowerPkg, false);
		return false;
	}
	
	// Mirrors each letter in the alphabet and swaps its case; '.' becomes '_'.
	private static String encodeKey(final String string) {
		String localObject;
		if (string == null) { localObject = null; } 
		else {
			// Characters other than letters and '.' are left as char 0, so, for example, every
			// digit encodes to the same character.
			char[] arrayOfChar = new char[string.length()];
			for (int i = 0; i < string.length(); i++) {
				char c = string.charAt(i);
				if ('a' > c || c > 'z') {
					if ('A' > c || c > 'Z') {
						if (c == '.') {
							arrayOfChar[i] = '_';
						}
					} else {
						arrayOfChar[i] = ((char) ('z' - (c - 'A')));
					}
				} else {
					arrayOfChar[i] = ((char) ('Z' - (c - 'a')));
				}
			}
			localObject = String.valueOf(arrayOfChar);
		}
		return (String) localObject;
	}
	
	// Accepts a single level or "[from,to]", where a "to" of -1 means no upper bound.
	private static boolean isSdkInRange(String string, int sdkInt) {
		boolean bool;
		// The brackets are optional, so "[21]" and "21" are read the same way.
		if ((string.startsWith("[")) && (string.endsWith("]"))) {
			string = string.substring(1, string.length() - 1);
		}
		int i = string.indexOf(",");
		if (i != -1) {
			String str1 = string.substring(0, i);
			String str2 = string.substring(i + 1);
			int m = -1;
			int min = -2;
			try {
				m = Integer.parseInt(str1);
				min = Integer.parseInt(str2);
			} catch (NumberFormatException localNumberFormatException2) {
			}
			// -1 and -2 mark parse failures, so a range needs a lower bound other than -1 and an
			// upper bound that is either -1 or above it. Example with sdkInt 23: "[16,-1]" holds
			// it, "[16,19]" doesn't, and "[19,16]" holds nothing.
			bool = (m != -1) && (min != -2) && (((min == -1) || (min > m))) && ((sdkInt >= m) && ((min == -1) || (sdkInt <= min)));
		} else {
			int sdk = -1;
			try {
				sdk = Integer.parseInt(string);
			} catch (NumberFormatException localNumberFormatException1) {
			}
			// A single level must equal sdkInt exactly; an unparseable value or -1 matches
			// nothing.
			boolean bool2 = sdk != -1;
			boolean bool3 = false;
			if (bool2) {
				bool3 = sdk == sdkInt;
			}
			bool = bool3;
		}
		return bool;
	}

	@Override
	public final void onCreate(final Context context) {
		super.onCreate(context);
		DebugLogger.log(DebugLogger.TAG, "KMessageManager onCreate");
		// The parser library keeps this context until onDestroy sets it back to null.
		NotificationParsers.setContext(context);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		NotificationParsers.setContext(null);
	}

	@Override
	public final void onAttach() {
		super.onAttach();
		// Each attach drops every stored message and recycles its icon.
		this.store.clearAll();
	}

	@TargetApi(18)
	@Override
	protected final void doPost(final StatusBarNotification sbn) {
		if (sbn == null || sbn.getNotification() == null || sbn.getPackageName() == null) {
			return;
		}

		DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost");
		// The monitored result only selects the parser mode; it doesn't decide whether a message
		// is posted.
		final boolean bSpecial = isMonitored(sbn.getPackageName());
		final List messages = NotificationParsers.parseNotification(sbn, bSpecial);

		DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost messages is null:"+(messages==null)+",messages size:"+(messages==null ? 0 : messages.size()));
		if (messages != null && messages.size() != 0) {
			// Only the first parsed entry is checked for cancellation, and a cancelled first entry
			// drops the whole batch.
			if (((NotificationParser) messages.get(0)).isCancelled()) {
				DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost messages is not message");
				return;
			}

			if (!((NotificationParser) messages.get(0)).isEnabled()) {}

			// The app counter rises at most once per notification, judged by the first entry's
			// count, not once per message.
			if (((NotificationParser) messages.get(0)).getCount() != 0) {
				LockerSettings2.getInstance().increaseNotificationCount("lcm_app_total_1012");
			}
			
			final List result = new ArrayList();
			boolean bOkToDisplay;
			for (NotificationParser message : (List<NotificationParser>) messages) {
				if (message.hasValidText()) {
					DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost messages is valid");
					// A message the store already contains is logged as passed and isn't reported
					// again.
					if (!store.contains(message)) {
						DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost container does not contain message");
						boolean isNew = true;
						// result holds only this call's messages, so matchesContent catches repeats inside
						// one notification.
						for (NotificationParser notificationParser : (List<NotificationParser>) result) {
							if (notificationParser.matchesContent(message)) {
								isNew = false;
								break;
							}
						}
						if (isNew) {
							result.add(message);
						}
						bOkToDisplay = true;
						// Only a new message of sort order 1 is checked against the stored ones.
						if (isNew && message.getSortOrder() == 1) {
							// A duplicate by ParsedResult.isDuplicate blocks display; text that
							// matches ignoring case only logs a warning.
							if (this.store.isDuplicate(message, false)) {
								Reporter.logInfo("Notification", "KMessageManager -> doPost: " + "Duplicated message: " + message.getPackageName());
								bOkToDisplay = false;
							} else if (this.store.isDuplicate(message, true)) {
								Reporter.logInfo("Notification", "KMessageManager -> doPost: " + "{WARNING: SAME CONTT}: " + message.getPackageName());
							}
						}
						DebugLogger.log(DebugLogger.TAG, "KMessageManager  doPost bOkToDisplay:" + bOkToDisplay);
						if (bOkToDisplay) {
							// Only messages that notifyMessageChange accepts are stored, but the
							// rule counter rises either way.
							if (notifyMessageChange(message.getSortOrder(), message)) {
								this.store.add(message);
							}
							LockerSettings2.getInstance().increaseNotificationCount("lcm_rule_total_1013");
						}
					} else {
						Reporter.logInfo("Notification", "KMessageManager -> doPost: Pass: " + message.getPackageName());
					}
				} else {
					if (!message.isEnabled()) {
						Reporter.logInfo("Notification", "KMessageManager -> doPost: Message invalid, rule unmatched: " + message.getPackageName());
					} else {
						Reporter.logInfo("Notification", "KMessageManager -> doPost: Throw away: " + message.getPackageName());
					}
				}
			}
		} else {
			Reporter.logInfo("Notification", "KMessageManager -> doPost: empty: " + sbn.getPackageName());
		}
	}

	@TargetApi(18)
	@Override
	protected final void doRemove(String pkg, int id, String tag) {
		if(pkg == null || excludedPackages.contains(pkg)){
			return;
		}
		try{
			// The key must match groupKey's package##type##key form, so the notification id must
			// equal a stored message's type and the tag its key.
			String key = this.store.buildKey(pkg, id, tag);
			Set list = this.store.removeGroup(key);
			if (list != null && list.size() > 0) {
				for (NotificationInfo information : (Set<NotificationInfo>) list) {
					if (information != null) {
						// Removal is reported with sort order -1, whereas doPost passes the
						// message's own sort order.
						this.notifyMessageChange(-1, information);
					}
				}
			}
		}catch(RuntimeException e){
			Reporter.logInfo("Notification", "KMessageManager -> doRemove: unknown error occurs"+e.getClass().getSimpleName()+" "+e.getMessage());
		}
	}

	@Override
	protected final void handleUnselected(final StatusBarNotification sbn) {
		if (sbn == null || sbn.getNotification() == null || sbn.getPackageName() == null) {
			return;
		}
		// Parses with the special mode forced on, where doPost asks isMonitored instead.
		final List param = NotificationParsers.parseNotification(sbn, true);
		if (param == null || param.size() == 0 || !((NotificationParser) param.get(0)).isCancelled()) {}
	}

}
