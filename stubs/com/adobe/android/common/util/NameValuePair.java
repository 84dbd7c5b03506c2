// Stand-in for the image-editor SDK's name/value pair type (not in the tree).
package com.adobe.android.common.util;

public interface NameValuePair {
    String getName();

    String getValue();
}
