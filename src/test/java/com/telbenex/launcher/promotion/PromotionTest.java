/*
 * Checks the promotion scheduler against the stub servers. Both tests start the launcher and then
 * wait on conditions with ReportServer.await rather than fixed pauses, since the answers arrive
 * asynchronously. The notification push, source 4, is triggered by hand, and its notification is
 * read under id 1000. Its shown and removed events are checked through the reports stored for the
 * info host.
 */
package com.telbenex.launcher.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.ThemePushManager;
import com.telbenex.launcher.customitem.BoostThemeData;
import com.telbenex.launcher.notification.push.PushManager;
import com.telbenex.launcher.promotion.handler.BaseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionTest {
    @Rule
    public ReportServer server = new ReportServer();

    /**
     * At the launcher's start the scheduler asks each source on its own schedule: the pushed theme's
     * icon, the folder app's icon, the screen saver's and the shortcut's promotions arrive; the
     * notification push, at its time, shows the server's notification, whose removal is reported.
     */
    @Test
    public void sourcesAreAskedAtTheirTimeAndTheirPromotionsShow() throws Exception {
        Apps.startLauncher();
        // This waits until all four sources have answered; item(2) and item(3) stay null while
        // their handlers hold only an untitled item.
        ReportServer.await(() -> ThemePushManager.getInstance().getPushIcon() != null
                && BoostThemeData.loadIcon("401") != null && item(2) != null && item(3) != null);
        assertEquals("Pumpkin Night", ThemePushManager.getInstance().getThemes(0).get(0).title);
        assertEquals("Spooky Saver", item(2));
        assertEquals("Night Sale", item(3));

        // Type 4 fires the notification push now instead of waiting for its scheduled time.
        PromotionUtils.notifyCallback(4, PushManager.getInstance());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ReportServer.await(() -> shadowOf(manager).getNotification(1000) != null);
        Notification shown = shadowOf(manager).getNotification(1000);
        assertEquals("Halloween themes", String.valueOf(shown.tickerText));
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_push_show") == 1);
        assertTrue(ReportServer.stored("infoc.example", "launcher_push_show").get(0).contains("pushid=601"));

        // Sending the delete intent plays the user dismissing the notification, which must yield
        // one disappear report with way=1 and method=0.
        shown.deleteIntent.send();
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_push_disappear") == 1);
        assertEquals("pushid=601&way=1&method=0", ReportServer.stored("infoc.example", "launcher_push_disappear").get(0));
    }

    /**
     * Without a notification from the server the notification push shows its own items in turn,
     * from the one after the last shown.
     */
    @Test
    public void withoutAServerNotificationItsOwnShowInTurn() throws Exception {
        // Points the stub server at an empty directory for this test only, so it has no
        // notification to give; the finally block clears the property for later tests.
        System.setProperty("server.data", java.nio.file.Files.createTempDirectory("no-promotions").toString());
        try {
            Apps.startLauncher();
            Context app = RuntimeEnvironment.getApplication();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            String[] expected = {app.getString(com.launcher.Halloween.phone.os.R.string.notification_wallpaper_title),
                    app.getString(com.launcher.Halloween.phone.os.R.string.notification_effect_title)};
            // Each trigger must show the next title under the same id 1000, so the wait holds
            // until the ticker text matches: first the wallpaper item, then the effect item.
            for (String title : expected) {
                PromotionUtils.notifyCallback(4, PushManager.getInstance());
                ReportServer.await(() -> shadowOf(manager).getNotification(1000) != null
                        && title.equals(String.valueOf(shadowOf(manager).getNotification(1000).tickerText)));
            }
            // After two shows, the stored last-shown id is 2, and the next trigger continues from
            // there.
            assertEquals(2, com.telbenex.launcher.menu.setting.AppSettings.getInstance().getLocalLastPushdatasIdForNotificationBar());
        } finally {
            System.clearProperty("server.data");
        }
    }

    private static String item(int type) {
        // A source without an answer gives its default item, which has no title.
        Object handler = PromotionManager.getInstance().getHandler(type);
        // The result is null when the handler is missing, has no item, or its title is null or
        // empty, so callers can wait for a non-null value as a real answer.
        String title = handler == null || ((BaseHandler) handler).getItem() == null ? null : ((BaseHandler) handler).getItem().title;
        return title == null || title.isEmpty() ? null : title;
    }
}

