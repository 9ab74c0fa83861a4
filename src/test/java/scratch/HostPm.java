package scratch;

import android.app.ActivityThread;
import android.app.AppGlobals;
import android.content.pm.IPackageManager;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppGlobals.class)
public class HostPm {
    @Implementation
    protected static IPackageManager getPackageManager() {
        Object real = ActivityThread.getPackageManager();
        return (IPackageManager) Proxy.newProxyInstance(IPackageManager.class.getClassLoader(), new Class<?>[] {IPackageManager.class},
            (p, m, a) -> {
                if (m.getName().equals("getLastChosenActivity")) return null;
                if (m.getName().equals("setLastChosenActivity")) { System.out.println("setLastChosen " + a[5]); return null; }
                System.out.println("pm call " + m.getName());
                return m.invoke(real, a);
            });
    }
}
