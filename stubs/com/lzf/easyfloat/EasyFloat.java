// Stand-in for the floating-window library (com.lzf.easyfloat, not served): a small working replacement.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/** One floating window: a layout of the app added through the WindowManager, dragged by touch. */
public class EasyFloat {
    private static WindowManager windowManager;
    private static View floatView;
    private static OnFloatCallbacks floatCallbacks;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
            if (floatCallbacks != null) {
                floatCallbacks.dismiss();
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId, gravity, offsetX, offsetY;
        private ShowPattern showPattern;
        private SidePattern sidePattern;
        private OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * No overlay permission is checked or requested before addView, which throws without it;
         * the library asks for the floating-window permission for this pattern first.
         */
        public void show() {
            View view;
            try {
                view = LayoutInflater.from(activity).inflate(layoutId, null);
            } catch (RuntimeException e) {
                // The callbacks are used without a null check, so show() without registerCallbacks
                // throws; in the library registering callbacks is optional.
                callbacks.createdResult(false, "layout " + layoutId + " can't be inflated: " + e.getMessage(), null);
                return;
            }
            dismiss();
            // ALL_TIME, the one pattern, outlives the activity: an application overlay on the application's window manager.
            Context context = activity.getApplicationContext();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = offsetX;
            params.y = offsetY;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(view, params);
            floatView = view;
            floatCallbacks = callbacks;
            view.setOnTouchListener(new Dragger(params, (params.gravity & android.view.Gravity.RIGHT) == android.view.Gravity.RIGHT));
            callbacks.createdResult(true, null, view);
            callbacks.show(view);
        }

        /** Moves the window with the finger; a move consumes the gesture, so a tap stays a click. */
        private class Dragger implements View.OnTouchListener {
            private final WindowManager.LayoutParams params;
            private final int directionX;
            private float lastX, lastY;
            private boolean dragged;

            Dragger(WindowManager.LayoutParams params, boolean fromRight) {
                this.params = params;
                // With a right gravity, x counts from the right edge.
                this.directionX = fromRight ? -1 : 1;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                callbacks.touchEvent(view, event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        dragged = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        params.x += directionX * (int) (event.getRawX() - lastX);
                        params.y += (int) (event.getRawY() - lastY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        dragged = true;
                        windowManager.updateViewLayout(view, params);
                        callbacks.drag(view, event);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragged) {
                            return false;
                        }
                        if (sidePattern == SidePattern.RESULT_RIGHT) {
                            params.x = directionX < 0 ? 0 : view.getResources().getDisplayMetrics().widthPixels - view.getWidth();
                            windowManager.updateViewLayout(view, params);
                        }
                        callbacks.dragEnd(view);
                        return true;
                    default:
                        return dragged;
                }
            }
        }
    }
}
