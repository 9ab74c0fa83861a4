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
    public void setOptionA(boolean enable);

    /**
     * 更改配置状态B，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionB(boolean enable);

    /**
     * 更改配置状态C，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionC(boolean enable);

    /**
     * 更改配置状态D，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionD(boolean enable);

    /**
     * 更改配置状态E，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionE(boolean enable);

    /**
     * 更改配置状态F，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionF(boolean enable);

    /**
     * 更改配置状态G，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionG(boolean enable);

    /**
     * 更改配置状态H，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionH(boolean enable);

    /**
     * 更改配置状态I，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionI(boolean enable);

    /**
     * 更改配置状态J，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionJ(boolean enable);

    /**
     * 更改配置状态K，比如，切换按钮状态值
     * 
     * @param enable 更改后状态值，比如enable表示切换后的按钮状态
     */
    public void setOptionK(boolean enable);

}
