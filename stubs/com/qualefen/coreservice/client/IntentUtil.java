package com.qualefen.coreservice.client;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Stand-in for the robot client SDK's IntentUtil (not in the tree): the explicit intent that binds
 * one registry of the CoreService.
 */
public final class IntentUtil {
    private IntentUtil() {
    }

    /** serviceName is the service's class name; its package is the part before ".service.". */
    public static Intent createExplicitIntent(String serviceName, String action) {
        int cut = serviceName.indexOf(".service.");
        String pkg = cut > 0 ? serviceName.substring(0, cut) : serviceName;
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(pkg, serviceName));
        return intent;
    }
}
