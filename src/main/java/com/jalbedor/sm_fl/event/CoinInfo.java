package com.jalbedor.sm_fl.event;

/** Coin balance returned by the reward-video coin service (JSON {"coins": n}). */
public class CoinInfo {

    private int coins;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
