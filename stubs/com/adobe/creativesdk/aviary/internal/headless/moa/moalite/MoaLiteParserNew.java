// Stand-in for the image-editor SDK's recipe parser (not in the tree): reads the recipe as JSON.
package com.adobe.creativesdk.aviary.internal.headless.moa.moalite;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class MoaLiteParserNew extends MoaLiteParserFactory.MoaLiteParser {

    @Override
    public MoaLitePack parseStream(InputStream inputStream) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = inputStream.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new MoaLitePack(new JSONObject(out.toString("UTF-8")));
    }
}
