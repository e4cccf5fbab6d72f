package com.brivira.car3d3.game;

/** What the score hand-in (purchaseItem) gives the publisher SDK to answer to; the game reads no answer. */
public final class PurchaseCallback {
}
