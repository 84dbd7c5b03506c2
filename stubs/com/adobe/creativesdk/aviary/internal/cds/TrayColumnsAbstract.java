// Stand-in for the image-editor SDK's pack-tray columns (not in the tree): one tray row copied out of its cursor.
package com.adobe.creativesdk.aviary.internal.cds;

import android.database.Cursor;

public abstract class TrayColumnsAbstract {
    public static final String ID = "_id", PACK_ID = "packId", IDENTIFIER = "identifier", TYPE = "type";

    private TrayColumnsAbstract() {}

    public static final class CursorWrapper {
        private final long mId, mPackId;
        private final String mIdentifier;
        private final int mType;

        public CursorWrapper(long id, long packId, String identifier, int type) {
            mId = id;
            mPackId = packId;
            mIdentifier = identifier;
            mType = type;
        }

        public static CursorWrapper create(Cursor c) {
            return new CursorWrapper(c.getLong(c.getColumnIndexOrThrow(ID)), c.getLong(c.getColumnIndexOrThrow(PACK_ID)),
                c.getString(c.getColumnIndexOrThrow(IDENTIFIER)), c.getInt(c.getColumnIndexOrThrow(TYPE)));
        }

        public long getId() {
            return mId;
        }

        public long getPackId() {
            return mPackId;
        }

        public String getIdentifier() {
            return mIdentifier;
        }

        public int getType() {
            return mType;
        }
    }
}
