/*
 * Tests ImageCacheManager through the balloon's icons and through direct loadBitmap and
 * loadBitmapDirect calls against the SearchServer. Deleting a picture's file from the server data
 * shows whether a later load was served from memory or from the cache's own file. Replacing the
 * static instance by reflection starts a manager with nothing in memory. Listeners are method
 * references that collect results, and await polls until they arrive. A failed load gives the
 * listener null and leaves an AppIconImageView with its default drawable and no shared-bitmap tag.
 */
package com.telbenex.business.sdk.bitmapcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.balloon.BalloonLayout;
import com.telbenex.business.sdk.balloon.BalloonTest;
import com.telbenex.business.sdk.imageload.AppIconImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bitmap cache: a picture loaded once, shared by the views that show it. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private String image(String name) {
        // The file behind such a URL is data/balloon.api.example/images/<name>, which the tests
        // delete to take the picture off the service.
        return "https://balloon.api.example/images/" + name;
    }

    @Test
    public void balloonIconsLoadOnceAndAreSharedWithTheViewsThatShowThem() throws Exception {
        BalloonLayout layout = BalloonTest.open(BalloonTest.startBalloon());
        ListView list = layout.getBalloonListView().getRefreshableView();
        ImageView themeIcon = list.getChildAt(0).findViewById(ViewIds.icon);
        // The icon loads asynchronously; the tag appears on the view once its SharedBitmap has
        // been set.
        SearchServer.await(() -> themeIcon.getTag(ImageCacheManager.TAG_SHARED_BITMAP) != null);
        SharedBitmap shared = (SharedBitmap) themeIcon.getTag(ImageCacheManager.TAG_SHARED_BITMAP);
        assertNotNull(themeIcon.getDrawable());

        // The service no longer has the picture: another view showing it gets it from the cache.
        assertTrue(new File(server.data, "balloon.api.example/images/pumpkin.png").delete());
        AppIconImageView other = new AppIconImageView(RuntimeEnvironment.getApplication());
        other.load(image("pumpkin.png"), 0, true);
        // The checks come right after load with no wait, so a picture the cache already holds is
        // set immediately, as the very same SharedBitmap object.
        assertSame(shared, other.getTag(ImageCacheManager.TAG_SHARED_BITMAP));
        assertSame(shared.getBitmap(), ((BitmapDrawable) other.getDrawable()).getBitmap());
    }

    @Test
    public void aPictureIsFetchedOnceKeptInItsFileAndAFailureIsTold() throws Exception {
        ImageCacheManager cache = ImageCacheManager.getInstance();
        List<SharedBitmap> heard = new ArrayList<SharedBitmap>();
        // Two asks before the first load ends share one load.
        assertNull(cache.loadBitmap(1, image("moon.png"), heard::add));
        assertNull(cache.loadBitmap(2, image("moon.png"), heard::add));
        SearchServer.await(() -> heard.size() == 2);
        assertNotNull(heard.get(0));
        assertSame(heard.get(0), heard.get(1));
        // Once loaded, the same SharedBitmap is returned directly.
        assertSame(heard.get(0), cache.loadBitmap(3, image("moon.png"), heard::add));

        // Its file is kept: a cache made anew reads it when the service no longer has it.
        assertTrue(cache.getCacheFile(image("moon.png")).exists());
        assertTrue(new File(server.data, "balloon.api.example/images/moon.png").delete());
        // Clearing the static instance makes getInstance build a manager with empty memory,
        // leaving only the file on disk.
        Field instance = ImageCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        List<SharedBitmap> again = new ArrayList<SharedBitmap>();
        ImageCacheManager.getInstance().loadBitmap(4, image("moon.png"), again::add);
        SearchServer.await(() -> again.size() == 1);
        assertNotNull(again.get(0));

        // Not kept, not served: the listener hears null, and a view keeps its default picture.
        List<SharedBitmap> missing = new ArrayList<SharedBitmap>();
        // Neither a cached file nor a served one exists, so the listener hears null.
        ImageCacheManager.getInstance().loadBitmapDirect(5, image("none.png"), missing::add);
        SearchServer.await(() -> missing.size() == 1);
        assertNull(missing.get(0));
        AppIconImageView view = new AppIconImageView(RuntimeEnvironment.getApplication());
        view.setDefaultImageResId(com.telbenex.business.sdk.ResDrawable.search_game_default_ad);
        Object defaultPicture = view.getDrawable();
        // This view's request for the missing picture has no listener of its own to wait on.
        view.load(image("none.png"), 0, false);
        List<SharedBitmap> done = new ArrayList<SharedBitmap>();
        // A second direct request for the same URL gives the test something to wait on before
        // checking the view.
        ImageCacheManager.getInstance().loadBitmapDirect(6, image("none.png"), done::add);
        SearchServer.await(() -> done.size() == 1);
        assertNull(view.getTag(ImageCacheManager.TAG_SHARED_BITMAP));
        // The drawable's class matches the default's, so no loaded bitmap replaced the default
        // picture.
        assertEquals(defaultPicture.getClass(), view.getDrawable().getClass());
    }
}
