// Stand-in for the image-editor SDK's tool names (not in the tree): the tools that the present
// panels and the launch intent name.
package com.adobe.creativesdk.aviary.internal.filters;

public final class ToolsFactory {

    public enum Tools {
        ADJUST, PERSPECTIVE, TEXT, STICKERS, CROP, ORIENTATION, OVERLAYS
    }

    private ToolsFactory() {}

    public static String[] getDefaultTools() {
        Tools[] values = Tools.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].name();
        return names;
    }
}
