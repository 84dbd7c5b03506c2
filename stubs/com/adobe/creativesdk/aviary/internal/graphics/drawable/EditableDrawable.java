// Stand-in for the image-editor SDK's editable text drawable contract (not in the tree).
package com.adobe.creativesdk.aviary.internal.graphics.drawable;

public interface EditableDrawable {

    interface OnBoundsChangeListener {
        void onBoundsChanged(float left, float top, float right, float bottom);
    }

    CharSequence getText();

    void setText(String text);

    int getTextColor();

    void setTextColor(int color);

    boolean isEditing();

    boolean isTextHint();

    void setOnBoundsChangeListener(OnBoundsChangeListener listener);
}
