/*
 * Models a response holding a status, a text message and a list of ad entries. Each entry carries
 * five identifier strings, which are kept as text.
 */
package com.galmezo.scleaner.entity;

import java.util.List;

public class GromoreAds {

    /**
     * Null when the key is absent, and an empty list when the JSON array is empty.
     */
    public List<DataBean> data;

    public String status;

    public String txt;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public static class DataBean {

        public String bd_id;
        public String ads_id; //广告id
        public String bd_network_firm_id;
        /**
         * Kept as text, so comparing it with numbers needs parsing.
         */
        public String type;
        public String topon_id1;

        public String getAds_id() {
            return ads_id;
        }

        public String getBd_id() {
            return bd_id;
        }

        public String getBd_network_firm_id() {
            return bd_network_firm_id;
        }

        public String getTopon_id1() {
            return topon_id1;
        }

        public String getType() {
            return type;
        }

        public void setAds_id(String ads_id) {
            this.ads_id = ads_id;
        }

        public void setBd_id(String bd_id) {
            this.bd_id = bd_id;
        }

        public void setBd_network_firm_id(String bd_network_firm_id) {
            this.bd_network_firm_id = bd_network_firm_id;
        }

        public void setTopon_id1(String topon_id1) {
            this.topon_id1 = topon_id1;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
