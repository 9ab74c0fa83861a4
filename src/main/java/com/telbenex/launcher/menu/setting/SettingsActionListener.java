package com.telbenex.launcher.menu.setting;

/**
 * 设置项按钮动作类型监听接口
 */
public interface SettingsActionListener extends SettingsListener {

    /**
     * 设置项动作被使用的状态
     * 
     * @param active 是否使用中
     */
    void setActive(boolean active);

    /**
     * 启动动作事件
     */
    void start();

    /**
     * 暂停动作事件
     */
    void stop();

    /**
     * 重置动作状态
     */
    void reset();

    /**
     * 获取动作使用状态
     * 
     * @return active 是否使用中
     */
    boolean isActive();
}
