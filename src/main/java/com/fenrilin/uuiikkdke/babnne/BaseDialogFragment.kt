/*
 * Base class for dialog fragments in which subclasses supply the layout, title flag, width scale,
 * cancelability and entry animation, and the base inflates the layout, makes the window background
 * transparent and sizes its width. onCreateView may capture display metrics that onStart later
 * uses for the width, and onViewCreated hands the view to the subclass before keeping it as
 * rootView. show and dismiss share one lock and the isShown flag to avoid adding the same fragment
 * twice, and onDismiss resets that flag. After state is saved, the fragment manager's
 * noteStateNotSaved is called by reflection and cached for later saves.
 */
package com.fenrilin.uuiikkdke.babnne

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.lang.reflect.Method

abstract class BaseDialogFragment : DialogFragment() {
    var width = 0
    /**
     * Set true once show commits an add, and set false again by dismiss, by onDismiss and by a
     * failed show.
     */
    var isShown = false
    var widthScale = 1f
    abstract fun getScreenWidthScale(): Float

    var displayMetrics: DisplayMetrics? = null

    private val lock = Any()
    /**
     * Uses the state-loss variant so a dismiss after state is saved does not throw. isShown stays
     * true only if the dismiss threw while the fragment is still added.
     */
    override fun dismiss() {
        synchronized(lock) {
            var dismissSuccess = false
            try {
                super.dismissAllowingStateLoss()
                dismissSuccess = true
            } catch (e: Exception) {
                dismissSuccess = false
            }
            // With a clean dismiss the flag becomes false; if the call threw while the fragment is
            // still added it stays true, and if it threw after detaching it becomes false.
            isShown = !dismissSuccess && isAdded
            return
        }
    }

    abstract override fun isCancelable(): Boolean
    abstract fun dimAmountIsZero(): Boolean
    abstract fun getX(): Int

    abstract fun getY(): Int

    fun getDialogListener(): DialogListener? {
        return dialogListener
    }

    fun setDialogListener(dialogListener: DialogListener?) {
        this.dialogListener = dialogListener
    }

    fun setOnDialogListener(listener: DialogListener?) {
        dialogListener = listener
    }

    val activityClassName = arrayOf("Activity", "FragmentActivity")
    var fragmentMgr: Any? = null
    var noteStateNotSavedMethod: Method? = null
    private var dialogListener: DialogListener? = null
    abstract fun getLayoutId(): Int
    abstract fun viewCreated(view: View, savedInstanceState: Bundle?)
    abstract fun getAnimIn(): Int
    abstract fun getAnimOut(): Int

    /**
     * 对话框的 gravity属性
     */
    abstract fun getGravity(): Int

    abstract fun hasTitle(): Boolean

    /**
     * 简单 Listener
     */
    interface DialogListener {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
        fun onMessage(vararg value: String)
    }

    /**
     * 无标题时去掉标题栏并读取屏幕参数, 然后加载布局
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Metrics are captured only for untitled dialogs; otherwise displayMetrics stays null and
        // onStart uses the fragment's own resources.
        if (!hasTitle() && dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            displayMetrics = activity!!.resources.displayMetrics
        }
        // A layout id of 0 is rejected before inflating.
        if (getLayoutId() == 0) throw RuntimeException("需要设置布局文件")
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 保存状态后调用 noteStateNotSaved
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        invokeFragmentManagerNoteStateNotSaved()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                //取消默认背景
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                widthScale = getScreenWidthScale()
                // A scale of 0 means WRAP_CONTENT; otherwise, for example, 1080 pixels wide times
                // 0.8 gives a window 864 pixels wide.
                width = if (widthScale == 0f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    ((displayMetrics ?: resources.displayMetrics).widthPixels * widthScale).toInt()
                }
                val layoutParams = window.attributes
                layoutParams.width = width
                window.attributes = layoutParams
            }
        }
    }


    /**
     * 定义View的创建流程
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
        // rootView is assigned only after viewCreated returns, so reading it inside viewCreated
        // would throw for an uninitialized lateinit property.
        rootView = view
        if (getAnimIn() != 0) rootView.startAnimation(AnimationUtils.loadAnimation(activity, getAnimIn()))
    }


    lateinit var rootView: View

    abstract fun dismissDialog()

    /**
     * Searches declared methods, including non-public ones, from the object's own class up through
     * its superclasses, stopping before Object, and returns null if no class declares a match.
     */
    open fun findMethod(obj: Any, name: String, vararg parameterTypes: Class<*>): Method? {
        var clazz: Class<*> = obj.javaClass
        var res: Method? = null
        while (clazz != Any::class.java) {
            res = try {
                clazz.getDeclaredMethod(name, *parameterTypes)
            } catch (e: Exception) {
                clazz = clazz.superclass
                continue
            }
            break
        }
        return res
    }

    @Throws(NoSuchFieldException::class)
    open fun prepareField(c: Class<*>, fieldName: String): Field {
        return try {
            val res = c.getDeclaredField(fieldName)
            res.isAccessible = true
            res
        } finally {
            c.superclass
        }
    }

    fun showDialog(manager: FragmentManager) {
        val ft = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        //无论如何都展示一个弹窗
        show(manager)
    }

    fun show(manager: FragmentManager) {
        // The removal is committed asynchronously, so isAdded below may still be true; the isShown
        // check inside the lock is what blocks a second add while a show is pending.
        setCancelable(isCancelable())
        synchronized(lock) {
            manager.beginTransaction().remove(this@BaseDialogFragment).commitAllowingStateLoss()
            if (isShown) return
            try {
                if (isAdded) {
                    dismiss()
                }
                // Adds under the fixed tag "BaseDialogFragment", allowing state loss so a show
                // after state is saved does not throw; any exception leaves isShown false.
                if (!isAdded) {
                    val transaction = manager.beginTransaction()
                    transaction.add(this, "BaseDialogFragment")
                    transaction.commitAllowingStateLoss()
                    isShown = true
                }
            } catch (e: Exception) {
                isShown = false
            }
            return
        }
    }

    /**
     * Keyed by view id in insertion order; only found views are stored, so a missing id is
     * searched again on every call.
     */
    private val viewsById: MutableMap<Int?, View?> = LinkedHashMap()
    /**
     * Looks in the cache first, then in the current fragment view; returns null when the view is
     * not created yet or the id is absent.
     */
    open fun getCachedView(id: Int): View? {
        var view = viewsById[id]
        if (view == null) {
            view = this.view
            if (view != null) {
                view = view.findViewById(id)
                if (view != null) {
                    viewsById[id] = view
                }
            }
        }
        return view
    }


    /**
     * Called from onDestroyView so views from a destroyed hierarchy are not handed out again.
     */
    open fun clearViewCache() {
        viewsById.clear()
    }

    open fun invokeFragmentManagerNoteStateNotSaved() {
        // Returns at once on API levels below 11.
        if (Build.VERSION.SDK_INT < 11) {
            return
        }
        try {
            // The manager and method from the first successful lookup are reused, so the
            // reflective search runs only until it succeeds.
            val method = noteStateNotSavedMethod
            val manager = fragmentMgr
            if (method != null && manager != null) {
                method.invoke(manager)
                return
            }
            // Walks up from the host activity's class until it reaches a superclass whose simple
            // name is "Activity" or "FragmentActivity", then reads mFragments declared on that class.
            var cls: Class<*> = requireActivity().javaClass
            do {
                cls = cls.superclass
            } while (activityClassName[0] != cls.simpleName && activityClassName[1] != cls.simpleName)
            val fragmentsField = prepareField(cls, "mFragments")
            // The field value is read from the current activity and kept as the manager that
            // noteStateNotSaved is invoked on.
            fragmentMgr = fragmentsField.get(activity)
            noteStateNotSavedMethod =
                if (fragmentMgr == null) null else findMethod(fragmentMgr!!, "noteStateNotSaved")
            val noteStateNotSaved = noteStateNotSavedMethod
            if (noteStateNotSaved == null) return
            noteStateNotSaved.invoke(fragmentMgr)
        } catch (ex: Exception) {
        }
    }

    /** A cancel with back or an outside touch ends here without dismiss(), so the flag is cleared here too. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShown = false
    }

    /**
     * Clears the view cache after the view is destroyed so getCachedView starts fresh when the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
