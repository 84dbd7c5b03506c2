/*
 * Delivers the sponsor list as companies, with a success flag and a message.
 */
package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;

import java.util.ArrayList;

public interface ISponsorCallback {

    /**
     * 获取赞助商的列表
     */
    void getSponsorList(boolean isSuccess, ArrayList<Company> list, String msg);
}
