/*
 * Holds exchange_rate, gold and money as text alongside a list of WelfareEarningsInfo entries,
 * each stored and returned unchanged by its getter and setter.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WelfareEarningsListInfo {


    private String exchange_rate;
    private String gold;
    private String money;

    /**
     * list has package access, unlike the three private fields, so classes in this package can
     * reach it directly; it stays null until it is set.
     */
    ArrayList<WelfareEarningsInfo> list;

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getGold() {
        return gold;
    }

    public ArrayList<WelfareEarningsInfo> getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setList(ArrayList<WelfareEarningsInfo> list) {
        this.list = list;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
