package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Printer;

import java.util.ArrayList;

/**
 * 功能详述: 打印机相关回调方法
 * 
 */
public interface IPrinterCallback {

    /** 获取展会打印机凭条类型 */
    void onGetPrinterList(boolean success, ArrayList<Printer> objects, String error);

    /** 添加到打印池 */
    void onAddToPrinterPool(boolean success, String error);

}
