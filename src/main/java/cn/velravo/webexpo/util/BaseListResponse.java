package cn.velravo.webexpo.util;

import java.util.ArrayList;
import cn.velravo.webexpo.model.ListResult;
import network.user.model.Pagination;

/**
 * A paged list reply read through getters; the same shape as ListResult.
 */
public class BaseListResponse<T> extends ListResult<T> {
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /** The items, as the ArrayList the screens hand on. */
    public ArrayList<T> getList() {
        if (list == null || list instanceof ArrayList) {
            return (ArrayList<T>) list;
        }
        return new ArrayList<>(list);
    }
}
