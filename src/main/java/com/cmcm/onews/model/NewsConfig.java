/*
 * Reads the server's configuration into the scenario list, the auto-jump flag and the named jump
 * groups. Parsing stops at the first error but keeps whatever it has read so far. A second parse
 * adds to the scenario list instead of replacing it.
 */
package com.cmcm.onews.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news server's configuration: {"scenarios":["0x010000",...],"autojump":1,
 * "jump":{"default":{"wifi":ms,"mobile":ms,"minread":s}}}. Unread text leaves it empty.
 */
public class NewsConfig {
    private final List scenarios = new ArrayList();
    private final Map groups = new HashMap();
    private boolean autoJump;

    public void parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray codes = root.optJSONArray("scenarios");
            for (int i = 0; codes != null && i < codes.length(); i++) {
                // Codes that fromCode cannot read are skipped rather than failing the parse.
                ONewsScenario scenario = ONewsScenario.fromCode(codes.optString(i));
                if (scenario != null) {
                    scenarios.add(scenario);
                }
            }
            // Only the number 1 turns auto-jump on; a missing key reads as 0.
            autoJump = root.optInt("autojump") == 1;
            JSONObject jump = root.optJSONObject("jump");
            if (jump != null) {
                for (java.util.Iterator it = jump.keys(); it.hasNext(); ) {
                    String name = (String) it.next();
                    // A group that is not an object throws and ends the loop; a missing delay or
                    // read time reads as 0.
                    JSONObject g = jump.getJSONObject(name);
                    groups.put(name, new JumpGroup(g.optInt("wifi"), g.optInt("mobile"), g.optInt("minread")));
                }
            }
        } catch (Exception e) {
        }
    }

    public List getScenarios() {
        return scenarios;
    }

    public boolean isAutoJump() {
        return autoJump;
    }

    /**
     * Null for a name the configuration did not send.
     */
    public JumpGroup getGroup(String name) {
        return (JumpGroup) groups.get(name);
    }

    /** When the flux detail page leaves a page that was read too briefly. */
    public static class JumpGroup {
        private final int wifiDelay;
        private final int mobileDelay;
        private final int minReadSeconds;

        JumpGroup(int wifiDelay, int mobileDelay, int minReadSeconds) {
            this.wifiDelay = wifiDelay;
            this.mobileDelay = mobileDelay;
            this.minReadSeconds = minReadSeconds;
        }

        public int getWifiDelay() {
            return wifiDelay;
        }

        public int getMobileDelay() {
            return mobileDelay;
        }

        public int getMinReadSeconds() {
            return minReadSeconds;
        }
    }
}
