/*
 * Holds sign-in state: a continuous-sign value kept as a String, an int today_is_sign and a list
 * of entries of the nested List type. The fields are package-private, so classes in this package
 * can read or write them without the accessors. The class does not implement Serializable.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SignInfo {

    String continuous_sign;
    /**
     * Inside SignInfo the simple name List means the nested SignInfo.List, not java.util.List.
     * Code outside this class must write SignInfo.List, and it must import java.util.List
     * separately if it needs both.
     */
    ArrayList<List> list;
    int today_is_sign;

    public String getContinuous_sign() {
        return continuous_sign;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public void setContinuous_sign(String continuous_sign) {
        this.continuous_sign = continuous_sign;
    }

    public void setList(ArrayList<List> list) {
        this.list = list;
    }

    public void setToday_is_sign(int today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public static class List {

        double monetary_amount;
        String name;
        int number_type;

        public double getMonetary_amount() {
            return monetary_amount;
        }

        public String getName() {
            return name;
        }

        public int getNumber_type() {
            return number_type;
        }

        public void setMonetary_amount(double monetary_amount) {
            this.monetary_amount = monetary_amount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber_type(int number_type) {
            this.number_type = number_type;
        }
    }
}
