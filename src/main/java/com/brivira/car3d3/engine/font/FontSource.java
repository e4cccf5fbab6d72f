package com.brivira.car3d3.engine.font;

/** A font file in the assets, by name. */
public final class FontSource {
    public final String asset;

    public FontSource(String asset) {
        this.asset = asset;
    }
}
