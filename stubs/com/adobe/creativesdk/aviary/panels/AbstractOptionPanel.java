// Stand-in for the image-editor SDK's option panel base (not in the tree): a panel with a view in the bottom bar.
package com.adobe.creativesdk.aviary.panels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.content.ToolEntry;

public abstract class AbstractOptionPanel extends AbstractPanel implements AbstractPanel.OptionPanel {

    private ViewGroup mOptionView;

    protected AbstractOptionPanel(AdobeImageEditorController controller, ToolEntry entry) {
        super(controller, entry);
    }

    @Override
    public final View getOptionView(LayoutInflater inflater, ViewGroup parent) {
        mOptionView = generateOptionView(inflater, parent);
        return mOptionView;
    }

    public ViewGroup getOptionView() {
        return mOptionView;
    }

    protected abstract ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup parent);

    @Override
    protected void onDispose() {
        super.onDispose();
        mOptionView = null;
    }
}
