package com.adobe.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.adobe.android.ui.R;
import com.adobe.android.ui.utils.TypefaceUtils;

/**
 * AdobeCheckedTextView is a CheckedTextView whose font can be set from an
 * asset through the <code>adobe_fontFamily</code> attribute of
 * <code>R.styleable.AdobeTextViewCustomFont</code>.
 */
public class AdobeCheckedTextView extends AppCompatCheckedTextView {

	public AdobeCheckedTextView(Context context) {
		this(context, null);
	}

	public AdobeCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdobeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor no asset font is read, and the view keeps its default typeface.
		if (isInEditMode()) {
			return;
		}

		// Read custom fontFamily attribute
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdobeTextViewCustomFont, defStyle, 0);

		// A missing adobe_fontFamily gives null, which setTypeface(String) ignores.
		setTypeface(a.getString(R.styleable.AdobeTextViewCustomFont_adobe_fontFamily));

		a.recycle();
	}

	/**
	 * <p>Loads the typeface from the given asset path and applies it.
	 * Does nothing when <code>fontFamily</code> is null.
	 * </p>
	 *
	 * @param fontFamily a font name in Assets folder
	 */
	public void setTypeface(String fontFamily) {
		if (fontFamily != null) {
			// Any failure creating the typeface is only printed. The current typeface stays, so a
			// bad asset name never breaks inflation.
			try {
				setTypeface(TypefaceUtils.createFromAsset(getContext().getAssets(), fontFamily));
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

}
