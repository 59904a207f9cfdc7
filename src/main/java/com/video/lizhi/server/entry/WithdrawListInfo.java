/*
 * Models a withdrawal page payload: a payout account holding an Alipay account and user name, a
 * description, a money string, and a list of configuration rows with add time, amount and status
 * strings. It is a plain holder accessed through getters and setters. Its fields are
 * package-private, so code in the same package can also read and write them directly.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class WithdrawListInfo {
    Account account;
    String desc;
    String money;
    /**
     * List refers to the nested inner class below, which shadows java.util.List throughout this
     * file.
     */
    ArrayList<List> config_list;

    public Account getAccount() {
        return account;
    }

    public ArrayList<List> getConfig_list() {
        return config_list;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }


    public void setAccount(Account account) {
        this.account = account;
    }

    public void setConfig_list(ArrayList<List> config_list) {
        this.config_list = config_list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * A non-static inner class, so a row can only be created through an enclosing WithdrawListInfo
     * instance.
     */
    public class List {
        String add_time;
        String rmb;
        String status;

        public String getAdd_time() {
            return add_time;
        }

        public String getRmb() {
            return rmb;
        }

        public String getStatus() {
            return status;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public void setStatus(String status) {
            this.status = status;
        }


    }


    /**
     * Also non-static inner, so an Account needs an outer WithdrawListInfo; both values are stored
     * as given, without checks.
     */
    public class Account {
        String alipay_account;
        String alipay_username;

        public String getAlipay_account() {
            return alipay_account;
        }

        public String getAlipay_username() {
            return alipay_username;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public void setAlipay_username(String alipay_username) {
            this.alipay_username = alipay_username;
        }
    }


}
