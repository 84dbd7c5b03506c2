// Stand-in for the image-editor SDK's panel factory (not in the tree): creates the panel of a
// tool, for the tools whose panels are in the tree.
package com.adobe.creativesdk.aviary.panels;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.adobe.creativesdk.aviary.internal.services.BaseContextService;
import com.aviary.android.feather.sdk.R;

public class AbstractPanelLoaderService extends BaseContextService {

    public AbstractPanelLoaderService(AdobeImageEditorController context) {
        super(context);
    }

    /** The entry of a tool, or null for a tool without a panel. */
    public static ToolEntry findEntry(ToolsFactory.Tools type) {
        switch (type) {
            case ADJUST:
                return new ToolEntry(type, R.string.feather_adjust);
            case PERSPECTIVE:
                return new ToolEntry(type, R.string.feather_perspective);
            case TEXT:
                return new ToolEntry(type, R.string.feather_text);
            default:
                return null;
        }
    }

    public AbstractPanel createNew(ToolEntry entry) {
        switch (entry.name) {
            case ADJUST:
                return new AdjustPanel(getContext(), entry);
            case PERSPECTIVE:
                return new PerspectivePanel(getContext(), entry);
            case TEXT:
                return new TextPanel(getContext(), entry);
            default:
                return null;
        }
    }
}
