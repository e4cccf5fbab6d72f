package com.brivira.car3d3view;

/** The menu helper the screens keep (its members come with the screens that call them). */
public final class MenuView {
    public MenuView() {
    }
}
