// Stand-in for the image-editor SDK's plain name/value pair (not in the tree).
package com.adobe.android.common.message;

import com.adobe.android.common.util.NameValuePair;

public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
