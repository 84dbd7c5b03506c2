package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Note;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 标签特殊记录相关回调方法
 * 
 */
public interface INoteCallback {
    
    /** 修改标签特殊记录 */
    void onPostNote(boolean success, String error);

    /** 获取标签特殊记录列表 */
    void onGetNoteList(boolean success, ArrayList<Note> objects, Pagination page, String error);

}
