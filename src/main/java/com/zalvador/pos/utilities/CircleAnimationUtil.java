/*
 * The setters fill fields that startAnimation reads once, so the activity, target and destination
 * must all be set before it runs. startAnimation draws the target into a bitmap and adds an
 * oval-clipped ImageView holding it to the window's decor view at the target's position. It then
 * animates the copy's position and scale together towards the destination's centre. The copy is
 * removed from the decor view when the set ends, and the target itself is never touched.
 */
package com.zalvador.pos.utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * "Fly to" animation: a snapshot of the target view, drawn round, moves from the target view to
 * the centre of the destination view while shrinking, over the activity's window. The listener
 * gets the animator events; the snapshot is removed at the end.
 */
public class CircleAnimationUtil {

    private View mTarget;
    private View mDest;
    private Activity mContextActivity;
    /**
     * Milliseconds; one second unless setMoveDuration changes it.
     */
    private int mMoveDuration = 1000;
    private Animator.AnimatorListener mAnimationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mContextActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        mTarget = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        mMoveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        mDest = view;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        mAnimationListener = listener;
        return this;
    }

    public void startAnimation() {
        ViewGroup decorView = (ViewGroup) mContextActivity.getWindow().getDecorView();

        // A view not yet laid out reports a size of 0, and createBitmap rejects a zero size, so
        // each side is at least 1 px.
        int width = Math.max(1, mTarget.getWidth());
        int height = Math.max(1, mTarget.getHeight());
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mTarget.draw(new Canvas(snapshot));

        ImageView flyingView = new ImageView(mContextActivity);
        flyingView.setImageBitmap(snapshot);
        flyingView.setClipToOutline(true);
        flyingView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });

        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        int[] destLocation = new int[2];
        // All three locations are window coordinates; subtracting the decor view's own location
        // turns them into positions inside the decor view, where the copy is added.
        decorView.getLocationInWindow(decorLocation);
        mTarget.getLocationInWindow(targetLocation);
        mDest.getLocationInWindow(destLocation);

        decorView.addView(flyingView, new ViewGroup.LayoutParams(width, height));
        flyingView.setX(targetLocation[0] - decorLocation[0]);
        flyingView.setY(targetLocation[1] - decorLocation[1]);

        // Centres the copy on the destination: a destination at x 300 that is 100 px wide, with a
        // 40 px copy, gives 300 + 30 = 330 when the decor is at 0. Scaling runs about the view's
        // default centre pivot, so the shrinking copy stays centred there.
        float destX = destLocation[0] - decorLocation[0] + (mDest.getWidth() - width) / 2f;
        float destY = destLocation[1] - decorLocation[1] + (mDest.getHeight() - height) / 2f;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(flyingView, View.X, destX),
                ObjectAnimator.ofFloat(flyingView, View.Y, destY),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_X, 1f, 0.1f),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_Y, 1f, 0.1f));
        animatorSet.setDuration(mMoveDuration);
        // The removal is attached to the set itself, so it happens whether or not the caller gave
        // a listener.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(flyingView);
            }
        });
        if (mAnimationListener != null) {
            animatorSet.addListener(mAnimationListener);
        }
        animatorSet.start();
    }
}
