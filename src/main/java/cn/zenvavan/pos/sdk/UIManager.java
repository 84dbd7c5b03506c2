package cn.zenvavan.pos.sdk;

import java.util.List;

/**
 * Keeps a list of string keys. Both the save and the remove methods report success as a boolean,
 * and getFromPreference returns the stored keys.
 */
public interface UIManager extends Initializer{
    /**
     * 供用户保存自定义安装的第三方app的package name,以便提供给"微云商户助手"处理
     *
     * @param keyStr
     *          用户设置的字符串key值
     * @return
     *          true: 设置成功; false: 设置失败
     */
    public boolean saveToCustomPkgList(String keyStr);

    /**
     * 供用户移除自定义安装的第三方app的package name,以便提供给"微云商户助手"处理
     *
     * @param keyStr
     *          用户设置的字符串key值
     * @return
     *          true: 移除成功; false: 移除失败
     */
    public boolean removeFromCustomPkgList(String keyStr);

    /**
     * 获取用户指定的包分辨率,true:1080*1920,false:800*1280(默认)
     *
     * @param keyStr
     *          用户设置的字符串key值
     * @return
     *          true: 分辨率设置成功; false: 分辨率设置失败
     */
    public boolean getAppDpiSet(String keyStr);

    /**
     * 获取之前供用户保存的字符串列表
     *
     * @return 返回key值列表
     */
    public List<String> getFromPreference();
}
