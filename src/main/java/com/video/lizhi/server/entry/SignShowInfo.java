/*
 * Holds two double amounts and a number_type String behind plain accessors with no checks.
 * number_type is a String here but an int in SignInfo.List, so moving a value between the two
 * needs an explicit conversion.
 */
package com.video.lizhi.server.entry;

public class SignShowInfo {
    double gold;
    double monetary_amount;
    String number_type;

    public double getGold() {
        return gold;
    }

    public double getMonetary_amount() {
        return monetary_amount;
    }

    public String getNumber_type() {
        return number_type;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public void setMonetary_amount(double monetary_amount) {
        this.monetary_amount = monetary_amount;
    }

    public void setNumber_type(String number_type) {
        this.number_type = number_type;
    }
}
