/*
 * Serializable bean for one product offered for purchase: an id, a display name and a price, with
 * plain getters and setters.
 */
package com.jalbedor.login.ui.model;

import java.io.Serializable;

/**
 * One VIP product offered by the member centre (pay/getprices).
 */
public class AccountInfo implements Serializable {

    private String goodsId;
    private String goodsName;
    /**
     * The price is shown after ¥ in the product list and is held as a double.
     */
    private double money;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
