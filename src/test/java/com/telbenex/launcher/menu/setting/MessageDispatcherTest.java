/*
 * Exercises two singletons. MessageDispatcher routes an owner's message to the keys registered
 * under it, either during the call or through the main looper. PreferenceNotifier calls back the
 * listeners registered under a preference key.
 */
package com.telbenex.launcher.menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    /**
     * Its put and clear calls register and unregister keys with the dispatcher, with this listener
     * as owner, so the dispatch calls below name it as the target.
     */
    private static final SettingsListener OWNER = new SettingsListener() {
        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public boolean putSetting(SettingKey key) {
            return MessageDispatcher.getInstance().register(this, key);
        }

        @Override
        public boolean clearSetting(SettingKey key) {
            return MessageDispatcher.getInstance().unregister(this, key);
        }
    };

    @Test
    public void registeredKeysGetTheOwnersMessagesAtOnceOrOnTheMainThread() {
        final ArrayList<Integer> got = new ArrayList<Integer>();
        SettingKey key = new SettingKey() {
            @Override
            public void onMessage(Message msg) {
                got.add(msg.arg1);
            }
        };
        assertTrue(OWNER.putSetting(key));
        // Registering the same key a second time returns false.
        assertFalse(OWNER.putSetting(key));

        Message now = Message.obtain();
        now.arg1 = 1;
        // With a third argument of 0, the message reaches the key during the call.
        MessageDispatcher.getInstance().dispatch(OWNER, now, 0);
        assertEquals(1, got.size());

        Message later = Message.obtain();
        later.arg1 = 2;
        // A nonzero third argument defers delivery, so nothing arrives until the main looper runs.
        MessageDispatcher.getInstance().dispatch(OWNER, later, 1);
        assertEquals(1, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, (int) got.get(1));

        OWNER.clearSetting(key);
        // After unregistering, the owner has no keys, so this message is dropped and the count
        // stays at 2.
        MessageDispatcher.getInstance().dispatch(OWNER, Message.obtain(), 0);
        assertEquals(2, got.size());
    }

    @Test
    public void temperatureUnitChangeRefreshesEachListenerOnce() {
        final int[] refreshed = new int[1];
        PreferenceListener widget = new PreferenceListener() {
            @Override
            public void refreshTemperature() {
                refreshed[0]++;
            }
        };
        PreferenceNotifier notifier = PreferenceNotifier.getInstance();
        notifier.addListener("temperature_unit", widget);
        notifier.notifyListeners("temperature_unit");
        // A key with no listeners calls nobody, so only the temperature_unit notice raises the
        // count.
        notifier.notifyListeners("other_key");
        assertEquals(1, refreshed[0]);
        notifier.removeListener("temperature_unit", widget);
        notifier.notifyListeners("temperature_unit");
        assertEquals(1, refreshed[0]);
    }
}
