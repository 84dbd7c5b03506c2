/*
 * Wraps a list of PosterShare entries.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class PostShareResult {

    public ArrayList<PosterShare> list;
}
