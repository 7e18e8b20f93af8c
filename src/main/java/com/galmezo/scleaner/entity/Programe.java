/*
 * Holder pairing an app label with its icon. The fields are public, so they can be changed
 * directly as well as read through the getters.
 */
package com.galmezo.scleaner.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app row: its label and icon (icon may be null).
 */
public class Programe {

    public String name;

    public Drawable icon;

    public Programe(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
