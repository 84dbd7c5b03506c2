/*
 * Wraps a list of Promos entries.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class PromosResult {

    public ArrayList<Promos> list;

}
