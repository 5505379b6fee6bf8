/*
 * Animates a TextView's text from one decimal number to another with a ValueAnimator, formatting
 * each frame to a fixed number of decimals and adding the postfix. Each call to setNumberRange
 * cancels any running count and builds a new animator; setRange and setNumberString simply forward
 * to it. The duration is read when a count starts, while the postfix and listeners are read on
 * each frame or at the end. Detaching the view cancels the count.
 */
package app.util.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A TextView that counts from one number to another over its duration, showing each value with the
 * postfix. The number of decimals is that of the end value.
 */
public class CountNumberView extends AppCompatTextView {

    public interface OnUpdateListener {
        void onUpdate(String value);
    }

    public interface OnEndListener {
        void onEnd();
    }

    /**
     * The duration is in milliseconds. It is copied into the animator when a count starts, so a
     * change only affects the next setNumberRange.
     */
    private long duration = 1000;
    /**
     * The postfix goes into the shown text but is not passed to the update listener.
     */
    private String postfixString = "";
    private OnUpdateListener updateListener;
    private OnEndListener endListener;
    private ValueAnimator animator;

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostfixString() {
        return postfixString;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString;
    }

    public void setAnimationUpdateListener(OnUpdateListener listener) {
        updateListener = listener;
    }

    public void setOnEndListener(OnEndListener listener) {
        endListener = listener;
    }

    /** Starts counting from [from] to [to]. */
    public void setNumberRange(String from, String to) {
        // The decimal count comes from the end string alone. For example, "12.50" gives scale 2
        // and "%.2f", and "100" gives 0. A negative scale, as from "1E+3", is clamped to 0.
        final int scale = Math.max(new BigDecimal(to).scale(), 0);
        // When the old count is cancelled, its own listener marks it canceled, so its end is not
        // reported when the new one starts.
        if (animator != null) animator.cancel();
        // Both strings are parsed as floats. A malformed string throws here, and the decimals of
        // from do not affect the format.
        animator = ValueAnimator.ofFloat(Float.parseFloat(from), Float.parseFloat(to));
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            // Locale.US keeps the decimal point as "." whatever the device locale, so the listener
            // always gets dot-separated text.
            String value = String.format(Locale.US, "%." + scale + "f", (Float) a.getAnimatedValue());
            setText(value + postfixString);
            // The listener receives the number without the postfix, for example "12.50" while the
            // view shows "12.50%".
            if (updateListener != null) updateListener.onUpdate(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            // Only a count that reached its end value reports the end.
            @Override
            public void onAnimationEnd(Animator a) {
                if (!canceled && endListener != null) endListener.onEnd();
            }
        });
        animator.start();
    }

    public void setRange(String from, String to) {
        setNumberRange(from, to);
    }

    public void setNumberString(String from, String to) {
        setNumberRange(from, to);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here suppresses the end callback, so a count interrupted by detaching never
        // reports completion.
        if (animator != null) animator.cancel();
    }
}
