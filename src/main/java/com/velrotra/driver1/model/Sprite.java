/*
 * Base for objects that scroll leftward across the screen. Each advance moves the bound view left
 * by speed, and once it leaves on the left it wraps past the right edge at a new random height.
 */
package com.velrotra.driver1.model;

import android.widget.ImageView;

public class Sprite {

    protected ImageView view;
    protected int positionX, positionY;
    protected int speed;

    public int getCenterX() {
        return positionX + view.getWidth() / 2;
    }


    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void advance(int screenWidth, int frameHeight, int respawnOffset) {

        positionX -= speed;

        if (positionX < 0) {
            // With screenWidth 1080 and respawnOffset 20, x becomes 1100.
            positionX = screenWidth + respawnOffset;
            positionY = (int) Math.floor(Math.random() * (frameHeight - view.getHeight()));
        }
        view.setX(positionX);
        view.setY(positionY);
    }

    public int getCenterY() {
        return positionY + view.getHeight() / 2;
    }

    /**
     * Setting x to -10 makes the next advance wrap the sprite back to the right edge.
     */
    public void hide() {
        positionX = -10;
    }


}
