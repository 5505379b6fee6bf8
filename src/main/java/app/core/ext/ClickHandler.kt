package app.core.ext

import android.view.View

interface ClickHandler : View.OnClickListener {

    // Passes the click on only when isClickAllowed lets it through
    override fun onClick(view: View?) {
        if (view != null && isClickAllowed(view)) {
            handleClick(view)
        }
    }

    /**
     * Called only with a non-null view that isClickAllowed accepted.
     */
    fun handleClick(view: View)
}
