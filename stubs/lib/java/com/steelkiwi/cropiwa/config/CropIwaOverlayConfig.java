// Stand-in for com.steelkiwi.cropiwa.config.CropIwaOverlayConfig (cropiwa is not served by the
// registry): holds the overlay settings the app sets.
package com.steelkiwi.cropiwa.config;

public class CropIwaOverlayConfig {
    private boolean shouldDrawGrid = true;

    public CropIwaOverlayConfig setShouldDrawGrid(boolean shouldDrawGrid) {
        this.shouldDrawGrid = shouldDrawGrid;
        return this;
    }

    public boolean shouldDrawGrid() {
        return shouldDrawGrid;
    }

    public void apply() {
    }
}
