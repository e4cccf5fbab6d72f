/*
 * Records which glyphs are asked for but draws nothing: load stores the two font sources, and the
 * cache calls add string keys to a set.
 */
package com.brivira.car3d3.engine.font;

import java.util.HashSet;

import javax.microedition.khronos.opengles.GL10;

/** Text drawing with the game font. Drawing stand-in: glyphs are cached by key and nothing is rasterised. */
public final class FontManager {
    public static boolean loaded;
    static FontSource textFont;
    static FontSource numberFont;
    /**
     * Keys are "value/size/colour" strings, so a repeat request adds no new entry.
     */
    static final HashSet<String> cache = new HashSet<String>();

    public static void load(FontSource text, FontSource numbers) {
        textFont = text;
        numberFont = numbers;
        loaded = true;
    }

    public static void cacheNumber(GL10 gl, int digit, int size, int colour) {
        cache.add(digit + "/" + size + "/" + colour);
    }

    public static void cacheText(GL10 gl, String text, int size, int colour, int align) {
        // align is left out of the key, so the same text at two alignments shares one entry.
        cache.add(text + "/" + size + "/" + colour);
    }

    /**
     * Both draw calls return without doing anything.
     */
    public static void drawText(GL10 gl, String text, int x, int y, int size, int colour) {
    }

    public static void drawStringAligned(GL10 gl, String text, int x, int y, int size, int colour, int align) {
    }
}
