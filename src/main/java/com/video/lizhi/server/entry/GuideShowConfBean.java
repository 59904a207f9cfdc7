/*
 * Holds six ShowBean slots, each with the same img, status and hand_img shape; any slot is null
 * until its setter runs, so readers must check it first. ShowBean is an inner, non-static class,
 * so every instance needs an enclosing GuideShowConfBean and outside code must create one as
 * conf.new ShowBean().
 */
package com.video.lizhi.server.entry;

public class GuideShowConfBean {

    private ShowBean play_web;
    private ShowBean play_error;
    private ShowBean ask_top;
    private ShowBean mine;
    private ShowBean ask_relation;
    private ShowBean ask_bottom;

    public ShowBean getPlay_web() {
        return play_web;
    }

    public void setPlay_web(ShowBean play_web) {
        this.play_web = play_web;
    }

    public ShowBean getPlay_error() {
        return play_error;
    }

    public void setPlay_error(ShowBean play_error) {
        this.play_error = play_error;
    }

    public ShowBean getAsk_top() {
        return ask_top;
    }

    public void setAsk_top(ShowBean ask_top) {
        this.ask_top = ask_top;
    }

    public ShowBean getMine() {
        return mine;
    }

    public void setMine(ShowBean mine) {
        this.mine = mine;
    }

    public ShowBean getAsk_relation() {
        return ask_relation;
    }

    public void setAsk_relation(ShowBean ask_relation) {
        this.ask_relation = ask_relation;
    }

    public ShowBean getAsk_bottom() {
        return ask_bottom;
    }

    public void setAsk_bottom(ShowBean ask_bottom) {
        this.ask_bottom = ask_bottom;
    }


    /**
     * Non-static inner class: each instance keeps a reference to the GuideShowConfBean it was
     * created through.
     */
    public class ShowBean {

        private String img;
        /**
         * An int, so an unset status reads 0 while the string fields read null; a value that was
         * never set cannot be told apart from an explicit 0.
         */
        private int status;
        private String hand_img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHand_img() {
            return hand_img;
        }

        public void setHand_img(String hand_img) {
            this.hand_img = hand_img;
        }
    }
}
