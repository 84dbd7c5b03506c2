// Stand-in for the image-editor SDK's content store screen (not in the tree). The content store
// and its billing are not here: the screen names the requested pack and offers nothing to buy.
package com.adobe.creativesdk.aviary.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.creativesdk.aviary.internal.cds.Cds;

public class StoreContainerFragment extends DialogFragment {
    private TextView mText;

    public static StoreContainerFragment newInstance(Bundle options) {
        StoreContainerFragment fragment = new StoreContainerFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mText = new TextView(inflater.getContext());
        mText.setPadding(32, 32, 32, 32);
        update();
        return mText;
    }

    /** Shows the arguments set last. */
    public void update() {
        if (null == mText) return;
        Bundle args = getArguments();
        long packId = null != args ? args.getLong(Builder.PACK_ID, -1) : -1;
        mText.setText(packId > -1 ? "Content store: pack " + packId + " is not available" : "Content store is not available");
    }

    /** The store has no inner pages, so back is left to the caller. */
    public boolean onBackPressed() {
        return false;
    }

    public static class Builder {
        static final String PACK_TYPE = "packType", PACK_ID = "packId", FEATURED_PACK_ID = "featuredPackId",
            EVENT = "event", EVENT_ATTRIBUTES = "eventAttributes", EXTRAS = "extras";
        private final Bundle mBundle = new Bundle();
        private final Bundle mAttributes = new Bundle();

        public Builder setPackType(Cds.PackType type) {
            mBundle.putString(PACK_TYPE, type.toCdsString());
            return this;
        }

        public Builder setPackId(long id) {
            mBundle.putLong(PACK_ID, id);
            return this;
        }

        public Builder setFeaturedPackId(long id) {
            mBundle.putLong(FEATURED_PACK_ID, id);
            return this;
        }

        public Builder setEvent(String event) {
            mBundle.putString(EVENT, event);
            return this;
        }

        public Builder addEventAttributes(String key, String value) {
            mAttributes.putString(key, value);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mBundle.putBundle(EXTRAS, extras);
            return this;
        }

        public Bundle build() {
            Bundle result = new Bundle(mBundle);
            result.putBundle(EVENT_ATTRIBUTES, new Bundle(mAttributes));
            return result;
        }
    }
}
