/*
 * Gathers text pieces in a SpannableStringBuilder and writes them to the wrapped TextView in one
 * go.
 */
package com.app.network

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * 分段拼接文本，build() 时写入被包装的 TextView
 */
class SpanText private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()

    /**
     * Returns the same instance, so calls can be chained, for example
     * wrap(tv).append(a).append(b).build().
     */
    fun append(part: CharSequence): SpanText = apply { text.append(part) }

    fun build() {
        view.text = text
    }

    companion object {
        @JvmStatic
        fun wrap(view: TextView) = SpanText(view)
    }
}
