/*
 * Collectible sprite; starting at x -80 makes its first advance respawn it at the right edge.
 */
package com.velrotra.driver1.model.game;

import android.widget.ImageView;

import com.velrotra.driver1.model.Sprite;

public class Pickup extends  Sprite {
    public Pickup(ImageView view) {
        positionX = -80;
        positionY = 80;
        this.view = view;
    }

}
