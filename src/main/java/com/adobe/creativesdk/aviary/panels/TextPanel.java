/*
 * A concrete text panel that adds no behavior of its own, passing its controller and tool entry
 * straight to TextPanelAbstract.
 */
package com.adobe.creativesdk.aviary.panels;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;

public class TextPanel extends TextPanelAbstract {

    public TextPanel(AdobeImageEditorController context, ToolEntry entry) {
        super(context, entry);
    }

}
