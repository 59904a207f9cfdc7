/*
 * Holds four String fields and one int field, each behind a plain getter and setter pair with no
 * checks or defaults.
 */
package com.video.lizhi.server.entry;

public class TempletBean {
        private String kxn;

        private String nbx;

        private String ncd;

        /**
         * The only primitive field, so it reads 0 when unset, while the four String fields read
         * null.
         */
        private int qxv;

        private String wkx;

        public String getKxn() {
            return kxn;
        }

        public void setKxn(String kxn) {
            this.kxn = kxn;
        }

        public String getNbx() {
            return nbx;
        }

        public void setNbx(String nbx) {
            this.nbx = nbx;
        }

        public String getNcd() {
            return ncd;
        }

        public void setNcd(String ncd) {
            this.ncd = ncd;
        }

        public int getQxv() {
            return qxv;
        }

        public void setQxv(int qxv) {
            this.qxv = qxv;
        }

        public String getWkx() {
            return wkx;
        }

        public void setWkx(String wkx) {
            this.wkx = wkx;
        }
    }
