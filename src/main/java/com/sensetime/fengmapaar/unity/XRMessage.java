/*
 * Parts of one script call built by XREngineActivity.sendMessage; objectName is optional.
 */
package com.sensetime.fengmapaar.unity;

class XRMessage {
    public String objectName;
    public String functionName;
    public String message;
}
