/*
 * Gives views a looping scale animation through a single static call needing no instance.
 */
package app.util

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class AnimationHelper {

    companion object {
        // Endless pulsing shrink-and-grow around a point slightly above center
        @JvmStatic
        fun startScaleAnimation(view: View) {
            // Scales both axes from full size to half, pivoting at 50% of the view's own width and
            // 45% of its height.
            val scaleAnimation = ScaleAnimation(
                1f, 0.5f, 1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.45f
            )
            scaleAnimation.duration = 600
            scaleAnimation.repeatCount = Animation.INFINITE
            // REVERSE plays every other pass from half back to full, so one shrink-and-grow cycle
            // takes 2 × 600 = 1200 ms.
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.interpolator = AccelerateInterpolator()
            view.animation = scaleAnimation
        }
    }
}
