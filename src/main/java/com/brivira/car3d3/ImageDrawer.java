package com.brivira.car3d3;

import com.brivira.car3d3.scene.RenderState;

import java.util.HashMap;

/** The image registry: a key names a layer cut from a drawable. Unknown keys are ignored when drawn. */
public final class ImageDrawer {
    static final HashMap<String, BackgroundLayer> layers = new HashMap<String, BackgroundLayer>();

    public static void load(String key, int resId, int x, int y, int width, int height) {
        layers.put(key, new BackgroundLayer(resId, x, y, width, height));
    }

    /** The race's name for load. */
    public static void add(String key, int resId, int x, int y, int width, int height) {
        load(key, resId, x, y, width, height);
    }

    public static BackgroundLayer get(String key) {
        return layers.get(key);
    }

    public static void draw(String key, int x, int y) {
        BackgroundLayer layer = layers.get(key);
        if (layer != null) {
            layer.draw(RenderState.gl, x, y);
        }
    }
}
