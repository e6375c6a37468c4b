package com.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows and hides the screens' panels. The ones that bring a view in make it VISIBLE first; the
 * ones that take it out leave it INVISIBLE at the end, back at its resting place, so callers tell
 * an open panel by getVisibility() == VISIBLE.
 */
public class AnimationUtils {

	private static void animate(final View view, final Property<View, Float> property,
			final float from, float to, int duration, final boolean hide) {
		// Made visible before the animation starts, so its first frame is seen.
		if (!hide) {
			view.setVisibility(View.VISIBLE);
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
		animator.setDuration(duration);
		// Showing needs no end listener: the view keeps its final value.
		if (hide) {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					view.setVisibility(View.INVISIBLE);
					// Puts the property back to its starting value, e.g. alpha 1 or translation 0,
					// so the next show starts from the resting place.
					property.set(view, from);
				}
			});
		}
		animator.start();
	}

	public static void fadeInAnimationVisible(View view, int duration) {
		animate(view, View.ALPHA, 0, 1, duration, false);
	}

	public static void fadeOutAnimationHide(View view, int duration) {
		animate(view, View.ALPHA, 1, 0, duration, true);
	}

	public static void slideAnimationBottomToPosition(View view, int duration) {
		// The height is read when this is called, so a view not yet laid out has height 0 and does
		// not move.
		animate(view, View.TRANSLATION_Y, view.getHeight(), 0, duration, false);
	}

	public static void slideAnimationPositionToBottom(View view, int duration) {
		animate(view, View.TRANSLATION_Y, 0, view.getHeight(), duration, true);
	}

	public static void slideAnimationRightToPosition(View view, int duration) {
		animate(view, View.TRANSLATION_X, view.getWidth(), 0, duration, false);
	}

	public static void slideAnimationPositionToRight(View view, int duration) {
		animate(view, View.TRANSLATION_X, 0, view.getWidth(), duration, true);
	}

	/**
	 * One fade per view, from one alpha to the other, each starting delay ms after the one before.
	 */
	public static ArrayList<Animator> sequenceAnimation(ArrayList<View> views, int duration,
			int delay, float from, float to) {
		ArrayList<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < views.size(); i++) {
			// Each view waits for its turn at the starting alpha.
			views.get(i).setAlpha(from);
			ObjectAnimator animator = ObjectAnimator.ofFloat(views.get(i), View.ALPHA, from, to);
			animator.setDuration(duration);
			animator.setStartDelay((long) i * delay);
			animators.add(animator);
		}
		// Returned unstarted; the caller must start them. With delay 100 the third view starts 200
		// ms after the first.
		return animators;
	}
}
