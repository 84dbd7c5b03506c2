/*
 * Declares a deprecated contract that supplies a redirect URI string.
 */
package com.adobe.creativesdk.aviary;

@Deprecated
public interface IAdobeAuthRedirectCredentials {
    String getRedirectUri();
}
