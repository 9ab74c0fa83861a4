/*
 * Finds camera apps through package manager queries and builds the Intents that start them.
 * getSettingCamera picks the preferred package, trying the saved camera, then the system one, then
 * the package of getDefaultCameraIntent. findCamera gathers image-capture and still-camera
 * activities into one list and a map keyed by package, and returns the preferred entry or the
 * first one found. genCameraIntent and launchCamera turn that entry into a started activity. List
 * queries go through ActivityQueryCache, which keeps one recent result for any intent, so
 * back-to-back queries for different actions can get the same list.
 */
package com.pelvinex.core.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.resolve.ActivityQueryCache;
import com.pelvinex.core.resolve.RandomUtil;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.settings.SettingsProvider;
import com.pelvinex.core.ui.panel.camera.CameraEntry;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.DeviceUtil;
import com.pelvinex.core.util.InfoCounter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 相机加载器，搜索相机、启动相机都在这里。
 */
public class CameraLoader {    
    /**
     * Returns a File in the public DCIM folder, named from the current time in the
     * yyyy-MM-dd-HH-mm-ss pattern plus "-", a random int and ".jpg". Only the folder is created
     * here, not the file.
     */
    public static File createImageFile() {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String curTime = format.format(new Date()) + "-" + RandomUtil.nextInt();
        
        if (!folder.exists()) {
        	folder.mkdirs();
        }
        
        File file = new File(folder, curTime + ".jpg");
        return file;
    }
    
    /**
     * 获取默认启动的相机包名，已保存、系统、通用的优先级依次降低。
	 * @param context 上下文
     * @return 包名
     */
    public static String getSettingCamera(Context context) {
        // Each step falls through when the package is empty or no longer installed, so an
        // uninstalled saved camera is replaced by the system one.
        String cameraPackage = SettingsProvider.getInstance(context).getSavedCamera();
        if (TextUtils.isEmpty(cameraPackage) || !DensityUtil.isPackageInstalled(context, cameraPackage)) {
            //先取系统
            cameraPackage = getSystemCamera(context);
        }
        
        // The last step takes the package of the default camera Intent. That Intent may carry no
        // package, so the result can still be null.
        if (TextUtils.isEmpty(cameraPackage) || !DensityUtil.isPackageInstalled(context, cameraPackage)) {
            //再试一把，取通用那个
            Intent cameraIntent = getDefaultCameraIntent(context);
            if (cameraIntent != null) {
                cameraPackage = cameraIntent.getPackage();
            } else {
                cameraPackage = null;
            }
        }
        
        DebugLogger.log("CameraLoader", "getSettingCamera   " + cameraPackage);
        return cameraPackage;
    }
    
    /**
	 * 获取系统相机的包名。
	 * @param context 上下文
     * @return 包名
     */
    public static String getSystemCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo systemCamera = pm.resolveActivity(intent, 0);
        if (systemCamera == null) {
            intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            systemCamera = pm.resolveActivity(intent, 0);
        }
        
        if (systemCamera != null) {
            ActivityInfo info = systemCamera.activityInfo;
            String pkg = info.packageName;
            // A resolved package of "android" is the platform's chooser, shown when several apps
            // match and none is the default. It counts as no system camera, so null is returned.
            if (!TextUtils.equals(pkg, "android")) {
                DebugLogger.log("CameraLoader", "getSystemCamera   " + info.packageName + "/" + info.name);
                return pkg;
            }
        }        
        return null;
    }
    
    /**
     * 获取默认的启动相机Intent对象。
     * 4.2 及以上会先检测 secure 相机。
     * @param context 上下文
     * @return Intent对象
     */
    public static Intent getDefaultCameraIntent(Context context) {
    	Intent secure = null;
		if (DeviceUtil.needsShowWhenLocked()) {
            secure = buildCameraIntent(false, context);
            secure.putExtra("ShowCameraWhenLocked", true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 4.2之后
            int roboCount = countSecureCameras(context);
            // On API 17 and up, one or several secure cameras both end in getSecureCameraIntent,
            // because buildCameraIntent with true delegates to it. None falls back to the plain
            // still-camera Intent.
            if (roboCount == 1) {
                DebugLogger.log("Jason", "there is only one secure camera, open it!");
                secure = getSecureCameraIntent(context);
            } else if (roboCount > 1) {
                secure = buildCameraIntent(true, context);
            } else {
                secure = buildCameraIntent(false, context);
            }
        } else {
            // 4.2之前
            secure = buildCameraIntent(false, context);
        }
        return secure;
    }
    
    public static int countSecureCameras(Context context) {
        Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
        List list = ActivityQueryCache.queryActivities(context, i);
        // A null or empty query result counts as 0.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        
        return 0;
    }
    
    /**
     * 创建一个secure的Camera的Intent，每次都需要重取。
     * @return Intent对象
     */
    public static Intent getSecureCameraIntent(Context context) {
        Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
        // With no context, or with no matching activity, the bare secure action is returned with
        // no package, leaving the choice to the system.
        if (context == null) {
            return i;
        }
        
        List list = ActivityQueryCache.queryActivities(context, i);
        if (list == null || list.size() <= 0) {
            DebugLogger.log("Jason", "there is no secure camera!");
            return i;
        }
        
        // With several matches, the first one with a non-empty package that isExcludedCamera
        // accepts wins; if all are excluded, no package is set. A single match is used even if it
        // is excluded.
        if (list.size() > 1) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                String packageName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName) && !isExcludedCamera(packageName)) {
                    i.setPackage(resolveInfo.activityInfo.packageName);
                    DebugLogger.log("Jason", "find a Secure NORMAL camera by traversal, package name is :" + packageName);
                    break;
                }
            }
        } else {
            String packageName = ((ResolveInfo) list.get(0)).activityInfo.packageName;
            DebugLogger.log("Jason", "find the only Secure camera, package name is :" + packageName);
            i.setPackage(packageName);
        }
        
        return i;
    }
    
    /**
     * 创建一个相机的Intent，每次都需要重取。
     * @return Intent对象
     */
    public static Intent buildCameraIntent(boolean isSecure, Context context) {
        if (isSecure) {
            return getSecureCameraIntent(context);
        }
        
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (context == null) {
            return intent;
        }
        
        // 绝大多数都是这个Activity
        ResolveInfo unlocked = context.getPackageManager().resolveActivity(intent, 32);
        if (unlocked != null) {
            String pkg = unlocked.activityInfo.packageName;
            intent.setPackage(pkg);
            if (DensityUtil.canResolve(context, intent)) {
            	if (!isExcludedCamera(pkg)) {
            		DebugLogger.log("Jason", "find a DEFAULT camera, package name is :" + pkg);
            		return intent;
            	}
            }
        }
        
        // Clearing the package lets the list query see every handler, not just the rejected one.
        // Selection then follows the same rules as getSecureCameraIntent.
        intent.setPackage(null);
        List lists = ActivityQueryCache.queryActivities(context, intent);
        if (lists != null && lists.size() > 0) {
            if (lists.size() > 1) {
                for (Iterator iterator = lists.iterator(); iterator.hasNext();) {
                    ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName) && !isExcludedCamera(packageName)) {
                        intent.setPackage(packageName);
                        DebugLogger.log("Jason", "find a NORMAL camera by traversal, package name is :" + packageName);
                        break;
                    }
                }
            } else {
                String packageName = ((ResolveInfo) lists.get(0)).activityInfo.packageName;
                DebugLogger.log("Jason", "find the only camera, package name is :" + packageName);
                intent.setPackage(packageName);
            }
        } else {
            DebugLogger.log("Jason", "can not find the camera!");
        }
        
        return intent;
    }
    
	/**
	 * Snapchat/Gallery/BizCard 不使用作为通用相机。
	 * @param packageName 包名
	 * @return 如果是排除的，则返回true
	 */
    private static boolean isExcludedCamera(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // The first check is an exact, case-sensitive match; the others use the lowercased
            // name. So com.example.MyGallery is excluded, since its lowercase form contains
            // "gallery".
            String lowerCase = packageName.toLowerCase();
            if (packageName.equals("com.snapchat.android") || lowerCase.contains("gallery") || lowerCase.equals("com.intsig.bizcardreader")) {
                return true;
            }
        }
        return false;
    }
    
    public static void saveLastOutPath(String path) {
        // An empty or null path removes the stored key instead of saving an empty string.
        if (TextUtils.isEmpty(path)) {
        	SettingsProvider.getInstance(AppContextHolder.getInstance().getContext()).remove("cameraloader.s_loader_last_out_path");
        } else {
        	SettingsProvider.getInstance(AppContextHolder.getInstance().getContext()).putString("cameraloader.s_loader_last_out_path", path);
        }
    }
    
    public static List getImageCaptureList(Context context) {
        List list = null;
        // Returns null when the context is null or the query throws, so callers must handle null;
        // collectCameras does.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (context != null) {
                list = ActivityQueryCache.queryActivities(context, intent);
            }
        } catch (Exception e) {
        }
        return list;
    }
    
    public static List getStillCameraList(Context context) {
        List list = null;
        try {
            // Same query as getImageCaptureList, with the still-camera action string.
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            if (context != null) {
                list = ActivityQueryCache.queryActivities(context, intent);
            }
        } catch (Exception e) {
        }
        return list;
    }
    
    /**
     * 获取最合适的相机。
	 * @param context 上下文
     * @return 相机实体
     */
    public static CameraEntry findCamera(Context context) {
        CameraEntry cameraItem = null;
        
        if (context == null) {
            return cameraItem;
        }
        
        try {
        	
        	// The preferred package may be null or match nothing. Then stage two falls back to the
        	// first collected entry.
        	final String packageName = getSettingCamera(context);
        	
        	Map map = new HashMap();

            List allList = new ArrayList();
            List list1 = getImageCaptureList(context);
            DebugLogger.log("CameraLoader", "singleList " + (list1 != null ? list1.size() : 0));
            
            {
				// s1 image capture.
				collectCameras(context, list1, allList, map, CameraType.SINGLE);
				// Stage one returns only a match for the preferred package; otherwise its
				// image-capture entries stay in allList for stage two.
				if (map.containsKey(packageName)) {
					cameraItem = (CameraEntry) map.get(packageName);
				}
			}
            
            {
				// s2 still camera.
				if (cameraItem == null) {
					List list = getStillCameraList(context);
					DebugLogger.log("CameraLoader", "stillList " + (list != null ? list.size() : 0));
					// Still-camera activities are appended after the image-capture ones, and
					// packages already in the map are skipped. Each package therefore keeps its
					// image-capture entry, and allList.get(0) prefers an image-capture camera.
					collectCameras(context,list, allList, map, CameraType.STILL);
					DebugLogger.log("CameraLoader", "listAllCamera " + allList.size());
					if (!allList.isEmpty()) {
						cameraItem = (CameraEntry) map.get(packageName);
						if (cameraItem == null) {
							cameraItem = (CameraEntry) allList.get(0);
						}
					}
				}
			}
		} catch (Exception e) {
        }
        
        // An exception during the search leaves cameraItem as it was at that point, often null, so
        // callers must handle a null result.
        return cameraItem;
    }
    
    private static void collectCameras(Context context, List originList, List list, Map map, CameraType type) {
        // Does nothing if the source list, the target list or the map is null.
        if (originList == null || list == null || map == null) {
            return;
        }
        
        String label = null;
        for (Iterator iterator = originList.iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = activityInfo.packageName;
            String className = activityInfo.name;
            if (!isSkippedCamera(packageName, type)) {
                // The first activity seen for a package wins. Later activities of the same
                // package, in this call or a later call sharing the map, are only logged.
                if (map.containsKey(packageName)) {
                    DebugLogger.log("CameraLoader", "iterate exist " + packageName + "/" + className + "  " + type);
                } else {
                    DebugLogger.log("CameraLoader", "iterate   add " + packageName + "/" + className + "  " + type);
                    label = DensityUtil.getAppLabel(context, packageName);
                    CameraItem cameraItem = new CameraItem(label, activityInfo);
                    cameraItem.setType(type);
                    list.add(cameraItem);
                    map.put(packageName, cameraItem);
                }
            }
        }
        
    }
    
    /**
	 * 将CameraEntry转化为Intent对象。
	 * @param c 相机实体
	 * @return Intent对象
	 */
    public static Intent genCameraIntent(CameraEntry c) {
        Intent intent = null;
        if (c != null) {
            String pkg = c.getPackageName();
            String cls = c.getClassName();
            
            DebugLogger.log("CameraLoader", "genCameraIntent   pkg=" + pkg + "/" + cls);
            boolean isImageType = false;
            intent = new Intent();
            
            // Only CameraItem entries typed SINGLE count as image type; other CameraEntry
            // implementations never do.
            if (c instanceof CameraItem && ((CameraItem) c).type == CameraType.SINGLE) {
                isImageType = true;
            }
            
            if (!TextUtils.isEmpty(cls)) {
                ComponentName cn = new ComponentName(pkg, cls);
                intent.setComponent(cn);
            } else {
                intent.setPackage(pkg);
            }
            
            // Any package containing the listed string is sent to a fixed activity of that app.
            // All other packages also get setPackage, alongside any component set above.
            if (pkg.contains("com.rongcai.show")) {
                intent.setClassName("com.rongcai.show", "com.arcsoft.camera365.ArcCamera");
            } else {
                intent.setPackage(pkg);
            }
            
            // Runs only when isCustomCapture returns true. Image-type entries then get
            // ACTION_IMAGE_CAPTURE with an output file from createImageFile, whose path is saved
            // through saveLastOutPath; other entries get the still-camera action.
            if (isCustomCapture()) {
                if (isImageType) {
                    File image = createImageFile();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    saveLastOutPath(image.getAbsolutePath());
                } else {
                    intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                }
            }
            
            // NEW_TASK lets a non-Activity context start the camera. CLEAR_TASK, which only works
            // with NEW_TASK, clears any task the camera already has before starting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }
    
    public static boolean isCustomCapture() {
        return false;
    }
    
    private static boolean isSkippedCamera(String pkg, CameraType type) {
        // Skips the listed package only in the image-capture pass, so it can still be collected
        // from the still-camera list.
        return type == CameraType.SINGLE && TextUtils.equals(pkg, "com.nhn.android.ncamera");
    }
    
	/**
	 * 启动相机。
	 * @param context 上下文
	 * @param c 相机实体
	 * @param count 是否计数
	 */
    public static void launchCamera(Context context, CameraEntry c, boolean count) {
        // Counting happens only when count is set and an entry is given; it records a value of 1
        // through InfoCounter.
        if (count && c != null) {
            String pkg = c.getPackageName();
            if (TextUtils.isEmpty(pkg)) {
            }
            
            InfoCounter.getInstance().setTodayCameraCount(1);
        }
        
        // A null entry gives a null Intent, so nothing is started.
        Intent intent = genCameraIntent(c);
        if (intent != null) {
        	DensityUtil.startActivitySafely(context, intent);
        }
    }

}
