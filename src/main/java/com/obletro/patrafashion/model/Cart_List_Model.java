/*
 * Holds one cart row in fields set once by the constructor and read through getters by
 * Cart_List_Adapter.
 */
package com.obletro.patrafashion.model;

/**
 * One cart row as Cart_List_Activity reads it from the database.
 */
public class Cart_List_Model {
    private int pid;
    private String name;
    /**
     * Kept as text; the adapter parses it with Integer.parseInt when it lowers the total, so it
     * must hold a whole number.
     */
    private String qty;
    private double rating;
    private int price;
    private String pic;

    public Cart_List_Model(int pid, String name, String qty, double rating, int price, String pic) {
        this.pid = pid;
        this.name = name;
        this.qty = qty;
        this.rating = rating;
        this.price = price;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public int getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}
