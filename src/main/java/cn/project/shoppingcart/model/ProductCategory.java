package cn.project.shoppingcart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product category with its sub-categories.
 */
public class ProductCategory implements Serializable {
    public long id;
    public long pid;
    public String name;
    public ArrayList<ProductCategory> children;
}
