package cn.velravo.webexpo.butler.callback;

/**
 * 功能详述: 后台人员相关回调方法
 * 
 */
public interface IStaffCallback {
    
    /** 设置后台人员的操作权限(身份) */
    void onSetStaffAuth(boolean success, String error);

    /** 检测当前项目是否有指定用户的身份 */
    void onIsAuthExist(boolean success, long uid, String error);

    /** 删除项目中的后台人员(从用户列表中删除) */
    void onDeleteStaff(boolean success, String error);

}
