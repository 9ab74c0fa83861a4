package com.telbenex.launcher;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchShot {
    void shot(Launcher l, String f) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View d = l.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void s() throws Exception {
        for (String n : new String[]{"Mail","Maps","News","Phone","Camera","Clock"}) Apps.install("com.example." + n.toLowerCase(), n);
        Launcher l = Apps.startLauncher();
        l.showAllApps(new int[2]);
        shot(l, "target/allapps.png");
        com.telbenex.launcher.customitem.view.AllAppsView v = l.getFolderAppsController().getAllAppsView();
        ((android.widget.EditText) v.findViewById(com.launcher.Halloween.phone.os.R.id.allapp_search_edit)).setText("ma");
        shot(l, "target/search.png");
        com.telbenex.launcher.folder.refresh.PullToRefreshScrollView p = new com.telbenex.launcher.folder.refresh.PullToRefreshScrollView(l);
        ((android.view.ViewGroup) l.findViewById(com.launcher.Halloween.phone.os.R.id.drag_layer)).addView(p);
        shadowOf(Looper.getMainLooper()).idle();
        p.setState(com.telbenex.launcher.folder.refresh.RefreshState.OVERSCROLLING);
        p.setState(com.telbenex.launcher.folder.refresh.RefreshState.REFRESHING);
        System.out.println("PTR " + p.isRefreshing() + " " + p.getChildCount());
        l.hideAllApps();
        l.sortApps(false);
        shot(l, "target/sort.png");
    }
}
