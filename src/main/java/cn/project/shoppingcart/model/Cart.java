package cn.project.shoppingcart.model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The shopping cart: one per kind of saleable, for the life of the process. It keeps each item
 * with its quantity in the order the items were first added.
 */
public class Cart {

    private static final Map<Class<?>, Cart> sCarts = new HashMap<>();

    private final Map<Saleable, Integer> mItems = new LinkedHashMap<>();

    public static synchronized Cart getInstance(Class<? extends Saleable> kind) {
        Cart cart = sCarts.get(kind);
        if (cart == null) {
            cart = new Cart();
            sCarts.put(kind, cart);
        }
        return cart;
    }

    /** Adds quantity pieces of the item; an item already in the cart gets them on top. */
    public void add(Saleable item, int quantity) {
        Integer old = mItems.get(item);
        mItems.put(item, (old == null ? 0 : old) + quantity);
    }

    /** Sets the quantity of the item; zero or less takes it out. */
    public void update(Saleable item, int quantity) {
        if (quantity <= 0) {
            mItems.remove(item);
        } else {
            mItems.put(item, quantity);
        }
    }

    public void remove(Saleable item) {
        mItems.remove(item);
    }

    public void clear() {
        mItems.clear();
    }

    public Set<Saleable> getProducts() {
        return mItems.keySet();
    }

    public int getQuantity(Saleable item) {
        Integer quantity = mItems.get(item);
        return quantity == null ? 0 : quantity;
    }

    /** Unit price times quantity, in yuan. */
    public BigDecimal getCost(Saleable item) {
        return item.getPrice().multiply(BigDecimal.valueOf(getQuantity(item)));
    }

    public BigDecimal getTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (Saleable item : mItems.keySet()) {
            total = total.add(getCost(item));
        }
        return total;
    }

    public int getTotalQuantity() {
        int total = 0;
        for (int quantity : mItems.values()) {
            total += quantity;
        }
        return total;
    }
}
