package br.net.rallazo.onboarding.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns flings into one of four swipe callbacks. Only left and right must be implemented; up and
 * down do nothing unless overridden.
 */
public abstract class SwipeGestureListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public SwipeGestureListener(Context ctx){
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onSwipeLeft();
    public abstract void onSwipeRight();

    public void onSwipeDown() {

    }

    public void onSwipeUp() {

    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // Distancia minima e velocidade
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * Returning true claims the gesture from its first touch. Without it, GestureDetector
         * would not go on to report the fling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
                               float velocityY) {
            boolean result = false;
            try {
                // Get the distance covered on X and Y axis based on start and finish GestureEvent
                float diffY = endEvent.getY() - startEvent.getY();
                float diffX = endEvent.getX() - startEvent.getX();
                // The larger axis decides the direction, and a tie falls to the vertical branch.
                // Example: diffX -150, diffY 40, velocityX -800 gives onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {

                    // Se distancia é no x
                    // Verifica se o X é menor, se for ele não vai chamar nada
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // swipe right or left
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    // Verifica se a distancia no Y é menor se for ele não vai chamar nada
                    if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        // Swipe Up or Down
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
                // True for every fling handled without an exception, even one below both
                // thresholds that triggered no callback.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
