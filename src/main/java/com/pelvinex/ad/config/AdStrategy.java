/*
 * Works out the device's ad display mode and level from two stored per-device random numbers, each
 * compared against a fixed threshold, and maps cover events to ad slot ids. The shared instance
 * comes from AdStrategyHolder. Its constructor must set the static settings before calling
 * refresh, because the random ids are read from and written to settings.
 */
package com.pelvinex.ad.config;

import com.pelvinex.core.cover.data.manager.CoverEventType;
import com.pelvinex.core.util.Preferences;

/**
 * 广告展现概率的策略，氛围两个概率 随机概率，和当日切换概率，两个概率都不为定值
 *
 */
public class AdStrategy {

    AdStrategy() {
        settings = new Preferences();
        refresh();
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static AdStrategy getInstance() {
        return AdStrategyHolder.instance;
    }
    
    private int mode;
    private int level; // 4->6
    
    /**
     * 词典
     */ 
    static Preferences settings = null;

    /**
     * 根据场景，输出返回广告位ID
     *
     * @param value 事件类型
     * @return int 广告位ID
     */
    public int mapAdType(CoverEventType value) {
        // 5 is the default slot, and it is kept for Type_User_Bright and for any event not listed.
        int ret = 5;
        if (value == CoverEventType.Type_Battery_Connect) { //充电
            ret = 3;
        } else if (value == CoverEventType.Type_Battery_DisConnect) { //断电
            ret = 4;
        } else if (value == CoverEventType.Type_Msg_AutoBright) {
            ret = 6;
        } else if (value == CoverEventType.Type_User_Bright) {
        }
        return ret;
    }

    /**
     * 获取当日是否进行切换
     *
     * @return int 当日切换配置：0 为无切换，否则为切换概率的最大值
     */
    public int getSwitchState() {
        int threshold = getSwitchThreshold();
        int amount = AdRandomIds.getSwitchRandom();

        // A random number below the threshold means no switch (0); otherwise the fixed limit is
        // returned. With the threshold of 10000, an amount of 20000 gives 1000 and 9000 gives 0.
        return amount < threshold ? 0 : getSwitchLimit();
    }

    public int getBitState() {
        int threshold = getBitThreshold();
        int amount = AdRandomIds.getBitCardRandom();

        return amount < threshold ? 0 : 1;
    }
    
    private int cachedState = -1;
    
    public int getCachedState() {
        // -1 means not yet computed; refresh sets it as well, so after construction it is already
        // filled.
        if (cachedState == -1) {
            cachedState = getBitState();
        }
        return cachedState;
    }

	/**
	 * 根据两个概率重新计算展示模式。
	 */
	public boolean refresh() {
		cachedState = getBitState();
		int switchState = getSwitchState();
		// The bit check wins: state 1 gives mode 3 and level 6 whatever the switch state.
		// Otherwise no switch gives mode 2 and level 5, and a switch gives mode 1 and level 4.
		if (cachedState == 1) {
			mode = 3;
			level = 6;
		} else if (switchState == 0) {
			mode = 2; level = 5;
		} else {
			mode = 1; level = 4;
		}
		return true;
	}

    /**
     * 获取切换概率的最大值
     * @return 如：1000
     */
    private int getSwitchLimit() {
        return 1000;
    }

    /**
     * 获取当日切换概率阀值
     *
     * @return int 如：10000
     */
    private int getSwitchThreshold() {
        return 10000;
    }

    private int getBitThreshold() {
        return 10000;
    }

}
