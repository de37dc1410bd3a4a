package net.zalbeto.android.neanderthal.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a swipe direction by its angle: up from 45 to 135 degrees, left to 225, down
 * to 315, right otherwise.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // Screen y grows downwards, so it is inverted to get the usual angle.
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        if (angle < 0) {
            angle += 360;
        }
        Direction direction;
        if (angle >= 45 && angle < 135) {
            direction = Direction.up;
        } else if (angle >= 135 && angle < 225) {
            direction = Direction.left;
        } else if (angle >= 225 && angle < 315) {
            direction = Direction.down;
        } else {
            direction = Direction.right;
        }
        return onSwipe(direction);
    }

    public boolean onSwipe(Direction direction) {
        return false;
    }
}
