/*
 * Maps each named distribution channel to a numeric code string. @Keep preserves the constant
 * names for lookups such as valueOf.
 */
package com.galmezo.scleaner.entity;

import androidx.annotation.Keep;

@Keep
public enum MultiChannelEnum {

    yingyongbao("1000"),
    channeltest("10001"),
    channelpro("10000"),
    xiaomi("1001"),
    huawei("1002"),

    markettest("1003"),
    marketpro("1004"),

    vivo("1005"),
    oppo("1006");

    public String channelCode;
    MultiChannelEnum(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

}
