// Stand-in for com.anthonycr.grant.PermissionsResultAction of the third-party Grant library (not served):
// told once all asked permissions are granted, or of the first one that is denied.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
