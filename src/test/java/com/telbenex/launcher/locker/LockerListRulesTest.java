/*
 * Checks the failure paths of the lock-screen theme list in PersonalizationActivity. With no
 * network and an unreachable server, the list stays empty behind a retry view, and a click on
 * retry reloads it. When a later page fails, the rows already loaded stay, and the load-more
 * footer becomes a clickable failure message. The server address comes from the launcher.server
 * system property, which the tests point at a port with nothing listening to force failures.
 */
package com.telbenex.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.telbenex.launcher.theme.Themes;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.launcher.Halloween.phone.os.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerListRulesTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    private static LockerView open() {
        PersonalizationActivity center = Robolectric.buildActivity(PersonalizationActivity.class).setup().get();
        // Tab 2 holds the lock-screen themes whose LockerView is returned.
        center.showTab(2);
        return center.getLockerView();
    }

    @Test
    public void offlineTheRetryViewShowsAndRetryLoadsTheList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, so no kept themes are shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The rule's address is saved so it can be put back before the retry.
        String service = System.getProperty("launcher.server");
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        LockerView locker = open();
        // No kept themes without a network, and no answer: the retry view.
        assertTrue(Themes.await(() -> locker.findViewById(R.id.retry) != null
                && locker.findViewById(R.id.retry).getVisibility() == View.VISIBLE));
        assertEquals(0, locker.items.size());

        // With the real address restored, a retry reaches the fake store and fills three rows.
        System.setProperty("launcher.server", service);
        locker.findViewById(R.id.retry).performClick();
        assertTrue(Themes.await(() -> locker.items.size() == 3));
    }

    @Test
    public void aFailedNextPageKeepsTheRowsAndOffersToTryAgain() throws Exception {
        LockerView locker = open();
        assertTrue(Themes.await(() -> locker.items.size() == 3));
        // The first page has loaded, so only the next page's request goes to the dead port.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        locker.loadMore();
        TextView tips = (TextView) locker.findViewById(R.id.loadmore_tips);
        // The footer must become clickable so a tap can retry, and it must show the load_more_fail
        // text.
        assertTrue(Themes.await(() -> tips.getVisibility() == View.VISIBLE && tips.isClickable()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_more_fail), tips.getText().toString());
        assertEquals(3, locker.items.size());
    }
}
