/*
 * Loads the named sound effects from a theme's 3DSounds config into a SoundPool and plays them by
 * name when a script calls play. loadSounds must run first: it creates the pool, then a background
 * thread queues each file and records its list index against the pool's sample id in sampleIds.
 * The pool's load-complete listener marks each finished sample in sounds, and playSound plays a
 * sample only when its index, sample id and loaded flag are all present.
 */
package com.app.script;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.prisanex.touch.SoundConfig;
import com.prisanex.touch.SoundItem;
import com.app.script.settings.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.Scriptable;

public class SoundManager implements Scriptable {
    private boolean enabled = false;
    private Context context;

    public SoundManager(Context context) {
        this.context = context;
    }
    private SoundConfig config;
    SoundPool soundPool;
    /**
     * Keyed by pool sample id and set to true once that sample finishes loading; it stays null
     * until loadSounds gets a config with a sound list.
     */
    HashMap sounds = null;
    /**
     * Maps the config list index to the pool sample id; a concurrent map because the loading
     * thread writes it while playSound may read it.
     */
    private final Map<Integer, Integer> sampleIds = new ConcurrentHashMap<Integer, Integer>();

    public void loadSounds(HashMap configMap) {
        if (configMap == null) {
            return;
        }
        SoundConfig sounds = (SoundConfig) configMap.get("3DSounds");
        if (sounds == null) {
            return;
        }
        final List<SoundItem> config = sounds.getSounds();
        if (config == null) {
            return;
        }
        this.config = sounds;
        if (this.sounds == null) {
            this.sounds = new HashMap();
        }
        // The pool is created once, with as many streams as the first config has sounds; a later
        // call reuses it and the sounds map, queues its own files and overwrites the index entries
        // it reaches.
        if (soundPool == null) {
            soundPool = new SoundPool(config.size(), AudioManager.STREAM_SYSTEM, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    // Status 0 means the sample loaded. The key is the pool's sample id, which
                    // playSound finds through the list index recorded when the load was queued.
                    if (status == 0 && SoundManager.this.sounds != null) {
                        SoundManager.this.sounds.put(sampleId, true);
                    }
                }
            });
        }
        enabled = true;
        // Loading runs off the calling thread; an entry with an empty file name gets no sample id,
        // so that sound is never played.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < config.size(); ++i) {
                    if (soundPool != null) {
                        String file = config.get(i).getFile();
                        if (!TextUtils.isEmpty(file)) {
                            sampleIds.put(i, soundPool.load(file, 1));
                        }
                    }
                }
            }
        }).start();
    }

    public void playSound(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (config == null) {
            return;
        }
        // isReady only says that some sample has loaded, so the flag of the requested sample is
        // still checked further down.
        if (!isReady()) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = am.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE) {
            return;
        }
        if (soundPool == null) {
            return;
        }
        if (sounds == null || sounds.size() <= 0) {
            return;
        }
        int id = findSoundIndex(name);
        if (id < 0) {
            return;
        }
        Integer sampleId = sampleIds.get(id);
        if (sampleId == null) {
            return;
        }
        Object state = sounds.get(sampleId);
        if (state != null && state.equals(true)) {
            // Plays once at full left and right volume, priority 0, no loop, normal rate.
            soundPool.play(sampleId, 1, 1, 0, 0, 1);
        }
    }

    private int findSoundIndex(String name) {
        List<SoundItem> sounds = config.getSounds();
        int result = -1;
        for (int i = 0; i < sounds.size(); ++i) {
            SoundItem item = sounds.get(i);
            if (item.getName().equals(name)) {
                result = i;
                break;
            }
        }
        return result;
    }

    public boolean isReady() {
        return sounds != null && sounds.size() > 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public ScriptValue invoke(String method,
                                             ScriptValue... args) {
        if ("play".equals(method)) {
            playSound(args[0].stringValue);
        }
        return null;
    }

    public void setSoundSwitch(boolean on) {
        Preferences pf = Preferences.getInstance();
        pf.putBoolean("sound_switch", on);
    }
}
