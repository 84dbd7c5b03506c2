/*
 * Checks, requests and reads back external-storage permission. Callers test the current grant with
 * a context, ask through a support fragment or activity with a request code, and then pass the
 * arrays from the permission-result callback to storagePermissionGranted. The check and the
 * requests cover only read access, while the result check accepts read or write.
 */
package com.adobe.creativesdk.aviary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted; write access is not checked here.
     */
    public static boolean hasRequiredStoragePermissions(Context context) {
      return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    
    public static void requestStoragePermissions(Fragment fragment, int requestCode) {
      fragment.requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, requestCode);
    }

    public static void requestStoragePermissions(AppCompatActivity activity, int requestCode) {
      activity.requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, requestCode);
    }

    /**
     * Either storage permission can be the deciding entry.
     */
    public static boolean storagePermissionGranted(String permissions[], int grantedResults[]) {
      final String[] requiredPermissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
      return permissionGranted(permissions, grantedResults, requiredPermissions);
    }
    
    /**
     * Walks permissions in order and returns the grant state of the first entry found in
     * requiredPermissions, ignoring all later ones. For example, [WRITE, READ] with results
     * [GRANTED, DENIED] gives true. Empty input or no match gives false. grantedResults must cover
     * each matched index.
     */
    public static boolean permissionGranted(String permissions[], int grantedResults[], String[] requiredPermissions) {
        
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            
            for (String requiredPermission : requiredPermissions) {
                if (requiredPermission.equals(permission)) {
                    return grantedResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
        return false;
    }
    
}
