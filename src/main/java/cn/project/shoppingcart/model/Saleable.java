package cn.project.shoppingcart.model;

import java.math.BigDecimal;

/**
 * Anything the cart can hold: it has an id, a name, a picture and a unit price.
 */
public interface Saleable {
    long getId();

    String getName();

    String getLogoUrl();

    /** Unit price in yuan. */
    BigDecimal getPrice();
}
