package com.telbenex.launcher.menu.setting;

/**
 * 设置项按钮切换类型监听接口
 */
public interface SettingsToggleListener extends SettingsListener {

    /**
     * 更改配置状态A，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setShowNotification(boolean enable);

    /**
     * 更改配置状态B，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setThemeSoundEffect(boolean enable);

    /**
     * 更改配置状态C，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setAutoSearch(boolean enable);

    /**
     * 更改配置状态D，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setPushShowNotification(boolean enable);

    /**
     * 更改配置状态E，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setShowMoreAppPlusSign(boolean enable);

    /**
     * 更改配置状态F，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setAllocFolderForNewInstall(boolean enable);

    /**
     * 更改配置状态G，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setSearchRightSlipEnter(boolean enable);

    /**
     * 更改配置状态H，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setShowNameOnDockBar(boolean enable);

    /**
     * 更改配置状态I，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void set3dModel(boolean enable);

    /**
     * 更改配置状态J，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setUseHdIcon(boolean enable);

    /**
     * 更改配置状态K，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setEndlessScrollScreenLocalSwitch(boolean enable);

}
