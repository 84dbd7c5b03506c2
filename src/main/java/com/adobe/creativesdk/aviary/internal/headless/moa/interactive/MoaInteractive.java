package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

/**
 * Brush-mode ordinals go to the native begin calls, so MoaToolBrushMode must not be reordered.
 */
public class MoaInteractive
{
    /**
     * The Enum MoaToolBrushMode.
     */
    public static enum MoaToolBrushMode {
        /** The Moa tool brush mode none. */
        MoaToolBrushModeNone,
        /** The Moa tool brush mode normal. */
        MoaToolBrushModeNormal,
        /** The Moa tool brush mode erase. */
        MoaToolBrushModeErase,
        /** The Moa tool brush mode smart. */
        MoaToolBrushModeSmart
    }

    /**
     * The ordinal becomes the toolType for the selective brush constructor. For example,
     * ColorSplash is 3.
     */
    public static enum MoaSelectiveToolType {
            /** The Moa selective tool type blur. */
        MoaSelectiveToolTypeBlur,
            /** The Moa selective tool type whiten. */
        MoaSelectiveToolTypeWhiten,
            /** The Moa selective tool type redeye. */
        MoaSelectiveToolTypeRedeye,
        MoaSelectiveToolTypeColorSplash
    }
}
