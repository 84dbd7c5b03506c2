/*
 * Carries a service order's number, status, summary, company and salesperson, and lets an
 * alphabet-indexed list sort and group it by the company's full name.
 */
package cn.velravo.webexpo.butler.model;

import android.pattern.AlphabetInfo;

import cn.velravo.webexpo.model.Company;
import network.user.model.Person;

/**
 * A service order.
 */
public class ServiceOrder implements AlphabetInfo {
    /**
     * Filled in by the list's sorter through setSortLetters; transient, so Gson and Java
     * serialization both skip it.
     */
    private transient String mSortLetters;

    public String sn;
    public int status;
    public String summary;
    public Company company;
    public Person sales;
    public long ctime;

    /** Listed by the company's name. */
    @Override
    public String getName() {
        // Null when no company is attached, so such an order has no name to sort by.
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
