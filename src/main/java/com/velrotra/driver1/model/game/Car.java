/*
 * Player car holding fuel, health and vertical position. moveUp and moveDown change only the
 * stored y; clampY then limits it and pushes it to the view, so clampY must follow each move for
 * the car to show on screen.
 */
package com.velrotra.driver1.model.game;

import android.widget.ImageView;

public class Car {

        private ImageView view;

        private double fuel = 100;
        private double health = 100;
        private int height;
        //current vertical position of the car on screen
        private int positionY;
        private int moveStep;

        /**
         * Height and y are read from the view once, at construction.
         */
        public Car(ImageView car) {
            this.view = car;
            height = view.getHeight();
            positionY = (int) view.getY();
        }

        public double getFuel() {
            return fuel;
        }

        public int getY() {
        return positionY;
    }


        public void consumeFuel(double fuel) {
            this.fuel -= fuel;
        }


        public void setMoveStep(int moveStep) {
        this.moveStep = moveStep;

    }

        public double getHealth() {
            return health;
        }

        public void refuel(double fuel) {
            this.fuel += fuel;
        }

        /**
         * Adds the amount to health, so callers pass a negative value to take damage.
         */
        public void damage(int damage) {
            this.health += damage;
        }

        public int getHeight() {
        return view.getHeight();
    }

        public void moveUp() {
            positionY -= moveStep;
        }

        //trim to screen borders
        public void clampY(int frameHeight) {
            if (positionY < 0) {
                positionY = 0;
            }
            // The lower limit is frameHeight - 200; with frameHeight 1000, y stays within 0..800.
            if (positionY > frameHeight - 200) {
                positionY = frameHeight - 200;
            }
            view.setY(positionY);
        }

        public void moveDown() {
            positionY += moveStep;
        }

}
