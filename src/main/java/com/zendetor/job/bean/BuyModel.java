package com.zendetor.job.bean;

/** One purchase option in a buy popup: how many, its price, and whether it is the picked one. */
public class BuyModel {
    private int num;
    /**
     * price is a double, so sums can carry rounding error and should be rounded before showing.
     */
    private double price;
    /**
     * isSelect is the only field that can change after construction.
     */
    private boolean isSelect;

    public BuyModel(int num, double price, boolean isSelect) {
        this.num = num;
        this.price = price;
        this.isSelect = isSelect;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
