/*
 * Gives each device two fixed random numbers, one for the daily switch check and one for the bit
 * check. Each is drawn once and kept in AdStrategy.settings, so later calls reuse the stored
 * value.
 */
package com.pelvinex.ad.config;

import com.pelvinex.core.resolve.RandomUtil;

/**
 * 文件描述：广告随机因子分配
 *
 */
class AdRandomIds {

    /**
     * 获取与当日切换概率的随机种子id
     *
     * @return int 每台设备仅分配一次，分配时就随机生成一个值，后续都使用这个值获取结果
     */
    static int getSwitchRandom() {
        int id = AdStrategy.settings.getInt("locker_switch_ad_ad_random", -1);
        // -1 marks a missing key. AdStrategy.settings must already have been set by the AdStrategy
        // constructor.
        if (id == -1) {
            id = RandomUtil.nextInt();
            AdStrategy.settings.putInt("locker_switch_ad_ad_random", id);
        }

        return id;
    }
    
    static int getBitCardRandom() {
        int id = AdStrategy.settings.getInt("locker_bit_card_ad_random", -1);
        if (id == -1) {
            id = RandomUtil.nextInt();
            AdStrategy.settings.putInt("locker_bit_card_ad_random", id);
        }

        return id;
    }
}
