package cn.velravo.webexpo.butler.model;

import android.pattern.AlphabetInfo;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import cn.velravo.webexpo.model.Order;
import network.user.model.Person;

/**
 * A booth order. Its goods stay a raw list: they are read as booths or as goods.
 */
public class BoothOrder extends Order implements AlphabetInfo {
    private transient String mSortLetters;

    public JsonElement sales;
    public ArrayList<Person> saleList = new ArrayList<>();
    public List<Catalog> catalog;

    /** Listed by the company's name. */
    @Override
    public String getName() {
        return company != null ? company.fullname : null;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    @Override
    public void setSortLetters(String sortLetters) {
        mSortLetters = sortLetters;
    }
}
