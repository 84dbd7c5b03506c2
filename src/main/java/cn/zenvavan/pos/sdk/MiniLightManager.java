package cn.zenvavan.pos.sdk;

/**
 * n520r呼吸灯.在n520r上面的呼吸灯是双色的，只可以显示红色，白色，同时显示两种颜色.
 * 
 */
public interface MiniLightManager extends Initializer {

    /**
     * 显示红色呼吸灯，白色呼吸灯不显示
     */
    public void openRedCloseWhite();

    /**
     * 显示白色呼吸灯，红色呼吸灯不显示
     */
    public void closeRedOpenWhite();

    /**
     * 同时显示白色呼吸灯和红色呼吸灯
     */
    public void openRedAndWhite();

    /**
     * 同时关闭白色呼吸灯和红色呼吸灯
     */
    public void closeRedAndWhite();
}
