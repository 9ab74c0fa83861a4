/*
 * Base for a plugin that the launcher loads either from an installed package or from a dex file.
 * The install kind comes from the constructor or, when that is 0, from the parsed PluginInfo, and
 * loadPlugin switches on it to build the plugin's Context and ClassLoader. For dex loading a
 * subclass supplies the paths through getDexPath, getOptimizedDirectory and getLibraryPath, and
 * the loader calls back into this object through findNativeLibrary.
 */
package com.telbenex.launcher.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telbenex.launcher.LauncherApplication;

public abstract class BasePlugin implements NativeLibraryResolver {

    private PluginWrapper callback;

    // install type is in info
    private int type = 0;

    /**
     * Filled in by PluginManager.loadPluginInfo; getPackageName, getRequiredHostVersion and the
     * first getType call all read it.
     */
    protected PluginInfo info;

    private ClassLoader classLoader;

    private Context context;

    public BasePlugin(int type) {
        this.type = type;
    }

    public int getRequiredHostVersion() {
        return info.requireHostVersion;
    }

    public String getPackageName(){
        return info.packageName;
    }

    public int getType() {
        // A type of 0 is resolved from info on first use and cached; if info also yields 0, the
        // lookup repeats on every call.
        if(type == 0){
            type = info.getInstallType();
        }
        return type;
    }

    /**
     * Subclasses that load from a dex file override this and the next two; here they return null.
     */
    public String getDexPath(){
        return null;
    }

    public String getOptimizedDirectory(){
        return null;
    }

    public String getLibraryPath(){
        return null;
    }


    public Context getContext(){
        return context;
    }

    public void loadPlugin(){
        Context launcher = LauncherApplication.getAppContext();
        switch (getType()){
            // installed package
            case 1:
                try {
                    // CONTEXT_INCLUDE_CODE gives the package context a class loader for the
                    // plugin's own code, which is used on the next line.
                    context = launcher.createPackageContext(
                            getPackageName(),
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    classLoader = new StyleAdapter(launcher.getClassLoader(), context.getClassLoader());
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package leaves context and classLoader as they were; any type
                    // other than 1 or 2 does nothing at all.
                    break;
                }
            // not installed, loaded from a dex file
            case 2:
                context = launcher;
                // Passing this as the resolver routes every native library lookup of the loader to
                // findNativeLibrary.
                classLoader = new PluginClassLoader(
                        getDexPath(),
                        getOptimizedDirectory(),
                        getLibraryPath(),
                        ClassLoader.getSystemClassLoader(), this);
                break;
        }
    }

    @Override
    public String findNativeLibrary(String name) {
        return null;
    }

    public void setCallback(PluginWrapper callback) {
        this.callback = callback;
    }
}
