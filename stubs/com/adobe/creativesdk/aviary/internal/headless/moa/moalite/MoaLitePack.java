// Stand-in for the image-editor SDK's parsed recipe pack (not in the tree): the recipe's JSON.
package com.adobe.creativesdk.aviary.internal.headless.moa.moalite;

import org.json.JSONObject;

public class MoaLitePack {
    public final JSONObject json;

    public MoaLitePack(JSONObject json) {
        this.json = json;
    }
}
