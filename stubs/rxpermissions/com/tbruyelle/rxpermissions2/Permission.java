/*
 * Replacement of the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry serves:
 * written from this app's own callers.
 */
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one runtime permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Set on a denial the user may still be asked again for (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
