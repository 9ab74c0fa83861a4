/*
 * Base support-library fragment that reads its scenario from the arguments, keeps view and
 * visibility flags, and drives an ExposureTimer so that it runs only while the fragment is both
 * resumed and visible to the user. Events arrive through onEvent. It drops them once the host
 * activity is gone or finishing, and otherwise routes each known event type to a protected hook.
 * The hooks here only log, so subclasses override the ones they need. setUserVisibleHint and the
 * lifecycle callbacks share the userVisible flag: onResume honours it, while onPause ignores it.
 */
package com.cmcm.onews.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.event.Event;
import com.cmcm.onews.event.EventBookmarkRemove;
import com.cmcm.onews.event.EventClearOffline;
import com.cmcm.onews.event.EventImageConfig;
import com.cmcm.onews.event.EventNewsAdClick;
import com.cmcm.onews.event.EventNewsRead;
import com.cmcm.onews.event.EventNightModeChanged;
import com.cmcm.onews.event.EventOffline;
import com.cmcm.onews.event.EventTranslate;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ExposureTimer;

import java.lang.reflect.Field;

public class NewsBaseFragment extends Fragment {

    protected String lastKey = null;
    protected volatile boolean isLoaded = false;
    /**
     * Cleared together with userVisible in onDestroyView.
     */
    protected volatile boolean viewCreated = false;
    /**
     * Mirrors the last setUserVisibleHint value and decides whether onResume restarts the exposure
     * timer; cleared when the view is destroyed.
     */
    protected volatile boolean userVisible = false;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler();
    protected ExposureTimer exposureTimer = new ExposureTimer();
    /**
     * Wall-clock seconds since the epoch, captured in onCreate.
     */
    protected long startTimeSec = 0;
    protected ONewsScenario scenario;

    public NewsBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = this.getArguments();
        if (b != null) {
            // The ":scenario" key matches what factory methods such as newInstance2 put in the
            // arguments; without arguments scenario stays null.
            this.scenario = (ONewsScenario)b.getParcelable(":scenario");
        }

        this.startTimeSec = System.currentTimeMillis() / 1000L;
    }

    protected boolean isActivityFinishing() {
        Activity activity = this.getActivity();
        // A detached fragment with a null activity counts as finishing, so event handling is
        // skipped both before attach and after detach.
        return activity == null?true:activity.isFinishing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(Logger2.enabled) {
            Logger2.info("NewsListFragment onDetach");
        }

        try {
            // Reflectively sets the support Fragment's private field named E to null after detach;
            // if the lookup or write fails, the stack trace is printed and detach still completes.
            Field declaredField = Fragment.class.getDeclaredField("E");
            declaredField.setAccessible(true);
            declaredField.set(this, (Object)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(Logger2.enabled) {
            Logger2.info("NewsListFragment onResume");
        }

        // Resuming only when visible keeps a resumed page that the user cannot see from
        // accumulating exposure time.
        if(this.userVisible) {
            this.exposureTimer.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(Logger2.enabled) {
            Logger2.info("NewsListFragment onPause");
        }

        // Pauses regardless of userVisible, so no exposure time is counted while the fragment is
        // paused.
        this.exposureTimer.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Logger2.enabled) {
            Logger2.info("setUserVisibleHint " + isVisibleToUser);
        }

        // The timer follows the hint directly, so a true hint resumes it even before onResume, and
        // a false hint pauses it while resumed.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            this.exposureTimer.resume();
        } else {
            this.exposureTimer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Logger2.enabled) {
            Logger2.info("NewsBaseFragment onDestroyView");
        }

        // With userVisible reset, a recreated view needs a new visibility hint before onResume
        // will restart the timer.
        this.viewCreated = false;
        this.userVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Logger2.enabled) {
            Logger2.info("NewsListFragment onDestroy");
        }

    }

    public void onEvent(Event e) {

        if (Logger2.enabled) {
            Logger2.info("onEventInUiThread ");
        }


        // Every event is dropped while the activity is missing or finishing.
        if (!isActivityFinishing()) {

            // The instanceof chain picks the first matching type only; event types not listed here
            // are ignored.
            if (e instanceof EventImageConfig) {
                this.onImageConfig();

            } else if (e instanceof EventClearOffline) {
                this.onClearOffline();

            } else if (e instanceof EventNewsRead) {
                this.onNewsRead((EventNewsRead)e);

            } else if (e instanceof EventOffline) {
                this.onOffline((EventOffline)e);

            } else if (e instanceof EventBookmarkRemove) {
                this.onBookmarkRemove((EventBookmarkRemove)e);

            } else if (e instanceof EventNewsAdClick) {
                this.onNewsAdClick((EventNewsAdClick)e);

            } else if (e instanceof EventTranslate) {
                this.onTranslate((EventTranslate)e);

            } else if (e instanceof EventNightModeChanged) {
                this.onNightModeChanged((EventNightModeChanged)e);

            }
        }
    }

    /**
     * Each default hook only logs; subclasses override them to react.
     */
    protected void onNightModeChanged(EventNightModeChanged e) {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventNightModeChanged ");
        }

    }

    protected void onTranslate(EventTranslate e) {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventTranslate ");
        }

    }

    protected void onNewsAdClick(EventNewsAdClick e) {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventNewsAdClick ");
        }

    }

    protected void onClearOffline() {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventClearOffline ");
        }

    }

    protected void onImageConfig() {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventImageConfig ");
        }

    }

    protected void onNewsRead(EventNewsRead e) {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventNewsRead ");
        }

    }

    protected void onOffline(EventOffline e) {
        if (Logger2.enabled) {
            Logger2.info("onHandleEvent_EventOffline ");
        }

    }

    protected void onBookmarkRemove(EventBookmarkRemove e) {
        if (Logger2.enabled) {
            // The item is dereferenced only when logging is enabled, and its category is cast to
            // int for printing.
            Logger2.info("onHandleEvent_EventBookmarkRemove  category : " + (int) e.getItem().getCategory());
        }

    }
}
