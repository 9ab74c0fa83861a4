/*
 * Holds the state of one download row and decides when it may run, retry or notify. canStartNow
 * combines the pause control, the status code, the retry schedule from computeRetryTime, the
 * network rules in checkConnectivity and the storage state. startDownload uses that check under
 * the object lock, marks the row as running in the content provider and submits a DownloadTask to
 * an executor. It keeps the Future, so a second start does not submit again while the task runs.
 * deliverTo and shouldNotify gate callbacks, and the other methods report timing, dump fields and
 * query a stored status.
 */
package com.telbenex.launcher.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.android.internal.util.IndentingPrintWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DownloadInfo {
    private final Context context;
    private final SystemFacade systemFacade;

    public long downloadId;
    public int visibility;
    public int status;
    public int control;
    public int numFailed;
    public int destination;
    public int retryAfter;
    public long lastModified;
    public long totalBytes;
    public long currentBytes;
    public String uri;
    public String referer;
    public String userAgent;
    public String cookies;
    public String fileName;
    public String mimeType;
    public int allowedNetworkTypes;
    public boolean allowRoaming;
    public boolean allowMetered;
    public String title;
    public String description;
    public boolean bypassRecommended;
    public boolean isVisible;
    public String notificationExtras;
    public int hidden;
    public String eTag;
    public int mediaType;

    /**
     * Drawn once in the constructor with nextInt(1001) and added to the 1000 base in
     * computeRetryTime, so the backoff differs between instances.
     */
    public int randomOffset;

    List observers = new ArrayList();

    /**
     * Returns a read-only view of observers; callers cannot add or remove entries through it.
     */
    public Collection getClients() {
        return Collections.unmodifiableList(observers);
    }

    private DownloadTask task;
    private Future future;

    DownloadInfo(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
        randomOffset = DownloadUtils.random.nextInt(1001);
    }

    /**
     * Broadcasts the completion action with the download id, adding notificationExtras only when
     * it is set.
     */
    public void sendCompletionBroadcast() {
        final Intent intent = new Intent("com.telbenex.launcher.intent.action.DOWNLOAD_COMPLETE");
        intent.putExtra("extra_download_id", downloadId);
        if (notificationExtras != null) {
            intent.putExtra("notificationextras", notificationExtras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * With no failures the download may run now. A positive retryAfter takes precedence over
     * backoff. Otherwise the delay doubles with each failure. Example: randomOffset 500 and
     * numFailed 3 give (500 + 1000) * 4 * 30 = 180000, which is added to lastModified.
     */
    public long computeRetryTime(final long now) {
        if (numFailed == 0) {
            return now;
        } else {
            if (retryAfter > 0) {
                return lastModified + retryAfter;
            } else {
                int multiplier = randomOffset + 1000;
                multiplier *= 1 << (numFailed - 1);
                return lastModified + multiplier * 30;
            }
        }
    }

    /**
     * Codes 0, 190 and 192 start at once. 194 waits for the retry time, 195 and 196 need an OK
     * network check, and 199 needs mounted external storage. Any other code does not start.
     */
    private boolean canStartNow() {
        // control value 1 means the download is paused
        if (control == 1) {
            return false;
        }
        switch (status) {
            case 0:
            case 190:
            case 192:
                return true;

            case 194:
                final long now = DownloadUtils.now();
                final long scheduledTime = computeRetryTime(now);
                // computeRetryTime returns now when numFailed is 0, so such a row starts
                // immediately.
                return scheduledTime <= now;

            case 195:
            case 196:
                return checkConnectivity() == NetworkStatus.OK;

            case 199:
                return Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
            default:
                return false;
        }
    }

    /**
     * Checks run in a fixed order and the first failure is returned: no connection, blocked,
     * roaming not allowed, metered not allowed, then the network type.
     */
    public NetworkStatus checkConnectivity() {
        final NetworkInfo info = com.telbenex.launcher.wallpaper2.net.NetworkUtils.getActiveNetworkInfo(context);
        final boolean networkExists = (info != null) && info.isConnected();
        if (!networkExists) {
            return NetworkStatus.NO_CONNECTION;
        }

        if (NetworkInfo.DetailedState.BLOCKED.equals(info. getDetailedState())) {
            return NetworkStatus.BLOCKED;
        }

        if (com.telbenex.launcher.wallpaper2.net.NetworkUtils.isRoaming(context, info) && !allowRoaming) {
            return NetworkStatus.CANNOT_USE_ROAMING;
        }

        boolean metered = com.telbenex.launcher.wallpaper2.net.NetworkUtils.isMetered(context);
        if (metered && !allowMetered) {
            return NetworkStatus.TYPE_DISALLOWED_BY_REQUESTOR;
        }

        return isNetworkTypeAllowed(info.getType());

    }

    private NetworkStatus isNetworkTypeAllowed(int networkType) {
        final int flags = toNetworkFlag(networkType);
        // ~0 sets every bit and allows any type, even one mapped to flag 0. Example:
        // allowedNetworkTypes 2 allows wifi (2 & 2) but rejects mobile (2 & 1 = 0).
        final boolean valid = allowedNetworkTypes == ~0 || (allowedNetworkTypes & flags) != 0;
        return valid ? NetworkStatus.OK : NetworkStatus.TYPE_DISALLOWED_BY_REQUESTOR ;
    }

    /**
     * Maps connectivity types to bits 1, 2 and 4. Any other type gets 0, which only the all-types
     * mask accepts.
     */
    private int toNetworkFlag(int type) {
        int flag = 0;
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                flag = 1;
                break;
            case ConnectivityManager.TYPE_WIFI:
                flag = 2;
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                flag = 4;
                break;
            default:
                flag = 0;
                break;
        }
        return flag;
    }

    /**
     * Returns true whenever the download is eligible, even if a task is already running and
     * nothing new is submitted.
     */
    public boolean startDownload(final ExecutorService executor) {
        synchronized (this) {
            if (canStartNow()) {
                // A finished or absent future lets a new task start; a live one is left running.
                final boolean isActive = future != null && !future.isDone();
                if (!isActive) {
                    final int localStatus = 192;
                    // The provider is written only when the status changes.
                    if (status != localStatus) {
                        status = localStatus;
                        final ContentValues values = new ContentValues();
                        values.put("status", status);
                        context.getContentResolver().update(getDownloadUri(),
                                values, null, null);
                    }

                    task = new DownloadTask(context, this, systemFacade);
                    future = executor.submit(task);
                }
                return  true;
            } else {
                return false;
            }
        }
    }

    /**
     * Calls the callback under the object lock, so startDownload cannot change state while it
     * runs. Returns whether the callback was called.
     */
    public boolean deliverTo(DownloadCallback callback) {
        synchronized (this) {
            final boolean doNotify = shouldNotify();
            if (doNotify) {
                callback.handleDownload(this);

            }
            return doNotify;
        }
    }

    /**
     * Appends downloadId to Downloads.CONTENT_URI. startDownload writes the status through this
     * URI.
     */
    public Uri getDownloadUri() {
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, downloadId);
    }

    /**
     * Cookies and referer are printed only as yes or no, never their values.
     */
    public void dump(IndentingPrintWriter pw) {
        pw.println("DownloadInfo:");
        pw.increaseIndent();

        pw.printPair("mId", downloadId);
        pw.printPair("mLastMod", lastModified);
        pw.println();

        pw.printPair("mUri", uri);
        pw.println();

        pw.printPair("mMimeType", mimeType);
        pw.printPair("mCookies", cookies != null ? "yes" : "no");
        pw.printPair("mReferer", referer != null ? "yes" : "no");
        pw.printPair("mUserAgent", userAgent);
        pw.println();

        pw.printPair("mFileName", fileName);
        pw.printPair("mDestination", destination);
        pw.println();

        pw.printPair("mStatus", Downloads.statusToString(status));
        pw.printPair("mCurrentBytes", currentBytes);
        pw.printPair("mTotalBytes", totalBytes);
        pw.println();

        pw.printPair("mNumFailed", numFailed);
        pw.printPair("mRetryAfter", retryAfter);
        pw.printPair("mETag", eTag);
        pw.println();

        pw.printPair("mAllowedNetworkTypes", allowedNetworkTypes);
        pw.printPair("mAllowRoaming", allowRoaming);
        pw.printPair("mAllowMetered", allowMetered);
        pw.println();

        pw.decreaseIndent();
    }

    /**
     * A final status gives Long.MAX_VALUE. Status 194 gives the time until the retry, never below
     * 0. Any other status gives 0.
     */
    public long getTimeRemaining(long now) {
        if (Downloads.isFinalStatus(status)) {
            return Long.MAX_VALUE;
        } else if (status == 194) {
            final long start = computeRetryTime(now);
            if (start > now) {
                return start - now;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Notifies only for rows that are not hidden, have destination 4 or 5, and have a status that
     * Downloads.isNotifiableStatus accepts.
     */
    public boolean shouldNotify() {
        return hidden == 0
                && (destination == 4 ||
                        destination == 5)
                && Downloads.isNotifiableStatus(status);
    }

    /**
     * Reads only the status column, and a missing row gives 190. The cursor is closed in finally
     * even when reading fails.
     */
    public static int queryStatus(ContentResolver resolver, long downloadId) {
        Cursor cursor = resolver.query(ContentUris.withAppendedId(Downloads.CONTENT_URI, downloadId),
                new String[] { "status" },
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return 190;
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
