/*
 * Models a server response as Gson fields: BaseResult plus a data object describing one user
 * record. Each DataBean field takes the JSON key of the same name, except packagename. The
 * accessors only read or write fields, so the bean holds exactly what was parsed. @Keep on
 * DataBean stops shrinkers from renaming the fields that Gson matches by reflection.
 */
package com.galmezo.scleaner.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.galmezo.scleaner.http.BaseResult;

public class AppUserInfo extends BaseResult {

    /**
     * Gson fills this from the JSON key "data". A missing key leaves it null, so getData can
     * return null.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {

        /**
         * Primitive fields such as this one keep 0 when their key is absent, which is
         * indistinguishable from a real 0.
         */
        public int id;
        public String openid;
        /**
         * "package" is a Java keyword, so the key is mapped explicitly. Renaming the field does
         * not change which JSON key it reads.
         */
        @SerializedName("package")
        public String packagename;
        public String android_id;
        public String channel;
        public String media;
        public String campaign;
        public String clickid;
        /**
         * created_time, lastlogin_time and last_withdraw are long. A JSON number outside the long
         * range makes parsing fail.
         */
        public long created_time;
        public String agent;
        public int type;
        public long lastlogin_time;
        public String campaign_id;
        public int red_total;
        public int coupon_total;
        public int status;
        public String tkip;
        /**
         * It is an int rather than a boolean, so Gson expects a number such as 0 or 1 here, not
         * true or false.
         */
        public int is_withdraw;
        public long last_withdraw;
        /**
         * Unlike the int totals, this is a String. Gson also accepts a JSON number here and keeps
         * it as text, for example 12.5 becomes "12.5".
         */
        public String gold_total;

        public String getGold_total() {
            return gold_total;
        }

        public void setGold_total(String gold_total) {
            this.gold_total = gold_total;
        }

        public int getIs_withdraw() {
            return is_withdraw;
        }

        public void setIs_withdraw(int is_withdraw) {
            this.is_withdraw = is_withdraw;
        }

        public long getLast_withdraw() {
            return last_withdraw;
        }

        public void setLast_withdraw(long last_withdraw) {
            this.last_withdraw = last_withdraw;
        }

        public String getTkip() {
            return tkip;
        }

        public void setTkip(String tkip) {
            this.tkip = tkip;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getAndroid_id() {
            return android_id;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getCampaign() {
            return campaign;
        }

        public void setCampaign(String campaign) {
            this.campaign = campaign;
        }

        public String getClickid() {
            return clickid;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public long getCreated_time() {
            return created_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getLastlogin_time() {
            return lastlogin_time;
        }

        public void setLastlogin_time(long lastlogin_time) {
            this.lastlogin_time = lastlogin_time;
        }

        public String getCampaign_id() {
            return campaign_id;
        }

        public void setCampaign_id(String campaign_id) {
            this.campaign_id = campaign_id;
        }

        public int getRed_total() {
            return red_total;
        }

        public void setRed_total(int red_total) {
            this.red_total = red_total;
        }

        public int getCoupon_total() {
            return coupon_total;
        }

        public void setCoupon_total(int coupon_total) {
            this.coupon_total = coupon_total;
        }
    }
}
