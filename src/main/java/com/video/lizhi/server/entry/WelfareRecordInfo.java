/*
 * Holds a parsed record payload: one plain text field plus a list of rows, each row keeping a
 * creation time, memo, order status and withdrawal amount as strings. A separate nested Info type
 * models a single cumulative withdrawal amount string. Getters and setters only store and return
 * references, with no validation, copying or parsing, so any numeric or date handling is left to
 * callers.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WelfareRecordInfo {

    private String info;
    /**
     * List here is the nested inner class below, not java.util.List. Because it is a non-static
     * inner class, each row instance needs an enclosing WelfareRecordInfo.
     */
    private ArrayList<List> list;


    public String getInfo() {
        return info;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(ArrayList<List> list) {
        this.list = list;
    }

    public class Info {
        private String add_up_withdraw_money;
        public String getAdd_up_withdraw_money() {
            return add_up_withdraw_money;
        }

        public void setAdd_up_withdraw_money(String add_up_withdraw_money) {
            this.add_up_withdraw_money = add_up_withdraw_money;
        }
    }
    public class List {
        private String create_time;
        private String memo;
        private String order_status;
        private String withdrawal_amount;


        public String getCreate_time() {
            return create_time;
        }

        public String getMemo() {
            return memo;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getWithdrawal_amount() {
            return withdrawal_amount;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setWithdrawal_amount(String withdrawal_amount) {
            this.withdrawal_amount = withdrawal_amount;
        }
    }
}
