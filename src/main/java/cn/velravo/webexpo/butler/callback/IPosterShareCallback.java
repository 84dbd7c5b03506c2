package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.model.PosterShare;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 功能详述: 海报传播相关回调方法
 * 
 */
public interface IPosterShareCallback {

    /** 获取海报推荐列表 */
    void onGetPosterRecommend(boolean success, ArrayList<PosterShare> object, String error);
    
    /** 获取海报传播列表 */
    void onGetEventPosters(boolean success, ArrayList<PosterShare> object, String readCount, String error);

    /** 获取人员推荐管理列表 */
    void onGetRecommendList(boolean success, ArrayList<Admission> object,Pagination mPagination, String error);

    /** 获取与会者信息列表 */
    void onGetWXPersonList(boolean success, ArrayList<Person> object,Pagination mPagination, String error);

}
