package scratch;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.*;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostPm.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void probe() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo(); info.packageName = "com.other.home"; info.applicationInfo = new ApplicationInfo(); info.applicationInfo.packageName = "com.other.home"; info.applicationInfo.nonLocalizedLabel = "Other Home";
        pm.installPackage(info);
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        pm.addActivityIfNotPresent(other);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN); f.addCategory(Intent.CATEGORY_HOME); f.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(other, f);
        PackageInfo a = new PackageInfo(); a.packageName = "android"; a.applicationInfo = new ApplicationInfo(); a.applicationInfo.packageName = "android";
        pm.installPackage(a);
        ShadowPackageManager.resources.put("android", Resources.getSystem());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        System.out.println("home apps " + RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY));
        System.out.println("resolve " + RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY));
        if (true) return;
        try {
            Activity r = Robolectric.buildActivity(com.android.internal.app.ResolverActivity.class, home).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("resolver ok finishing=" + r.isFinishing());
            dump(r.getWindow().getDecorView(), "");
        } catch (Throwable e) { e.printStackTrace(); }
    }
}
