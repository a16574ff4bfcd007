/*
 * Plain holder for one app's name, icon, package, version, url, size and update time, with three
 * comparators for sorting lists of them.
 */
package com.quatezo.update.models;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {


    public String name;
    public Drawable icon;
    public String packageName;
    public String version;
    public String url;
    public long size;
    public long updatedTime;

    /**
     * Leaves every field at its default, null or 0, for callers that fill the public fields
     * directly.
     */
    public AppInfo() {

    }

    public AppInfo(String name, Drawable icon, String packageName, String version, String url, long size, long updatedTime) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.version = version;
        this.url = url;
        this.size = size;
        this.updatedTime = updatedTime;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }



    public long getSize() {
        return size;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public static Comparator<AppInfo> BY_NAME = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo app1, AppInfo app2) {
            // Case-insensitive, by upper-casing both names; a null name throws
            // NullPointerException.
            return app1.getName().toUpperCase().compareTo(app2.getName().toUpperCase());
        }
    };

    public static Comparator<AppInfo> BY_UPDATED_TIME = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo app1, AppInfo app2) {
            // The arguments are swapped, so sorting puts the most recently updated app first.
            return Long.valueOf(app2.getUpdatedTime()).compareTo(app1.getUpdatedTime());
        }
    };

    public static Comparator<AppInfo> BY_SIZE = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo app1, AppInfo app2) {
            // Descending as well: sizes 10 and 20 give Long(20).compareTo(10) = 1, which places
            // the 20 entry first.
            return Long.valueOf(app2.getSize()).compareTo(app1.getSize());
        }
    };
}
