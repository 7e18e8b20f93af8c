/*
 * Holds four public string fields, code, status, txt and error_description, each with a plain
 * getter and setter. Serializable lets an instance go through Java serialization, and @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.galmezo.scleaner.http;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseResult implements Serializable {

    public String code;
    public String status;
    public String txt;
    public String error_description;

    public String getCode() {
        return code;
    }

    public String getError_description() {
        return error_description;
    }

    public String getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
