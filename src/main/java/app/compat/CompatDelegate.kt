/*
 * Serves many unrelated framework adapters from one class: each constructor fixes type and target,
 * and each interface method casts target to the object its role expects. The content-info roles
 * keep a ContentInfo.Builder (type 16) or a ContentInfo (type 17); build2 turns the first into the
 * second. The tab roles forward selection and clicks either to a ViewPagerLike (type 27) or
 * through a PagerState. Window insets update a collapsing toolbar (11), an app bar (10) or a
 * bottom sheet (anything else). Other methods build loading states, copy streams into files with
 * pooled buffers, store tags and manage keyboard focus on a View target.
 */
package app.compat

import accessibility.ViewCommand
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import diskcache.DiskCacheConfig
import divdata.ViewConfig
import divview.ContextHolder
import divview.DivBindingContext
import encoder.DataWriter
import encoder.EncodeOptions
import executor.TaskExecutor
import fetch.ChunkWriter
import holders.DispatchHolder
import inject.StateFactory
import loader.BoundedCache
import loader.DataLoader
import loader.KeyedStore
import welritec.navigation.ListJoiner
import loader.LoaderFactory
import loader.LoaderRegistry
import loading.JobListener
import loading.LoadState
import loading.MotionTracker
import loading.ResourceListener
import loading.ResultState
import loading.StateHolder
import pager.ViewPagerLike
import pool.BufferPool
import sheet.BottomSheetHost
import sheet.BottomSheetListener
import store.StoreOptions
import tabitems.TabItem
import tabs.PageChangeEvent
import tabs.PagerChild
import tabs.PagerState
import tabs.TabListener
import tags.TagStore
import typeface.TypefaceProvider
import values.ValueSource
import video.DisplayWatcher
import app.listeners.MultiListener
import viewcompat.CompatHolder
import viewcompat.ContentBuilder
import viewcompat.ContentCompat
import viewcompat.ContentInfoHelper
import viewcompat.ContentPayload
import viewcompat.FocusRunnable
import viewcompat.InsetsListener
import viewcompat.WindowInsetsState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList

open class CompatDelegate : DisplayWatcher, StateFactory, InsetsListener, ViewCommand, ContentCompat, ContentBuilder,
    LoaderFactory, DataWriter, TabListener {

    /**
     * Role tag fixed at construction; selectItem, onItemClick, applyWindowInsets, createAdapter,
     * buildState and toString branch on it.
     */
    @JvmField
    val type: Int

    /**
     * The single wrapped object, whose class depends on type; methods cast it without checking.
     */
    @JvmField
    var target: Any? = null

    constructor(c: TypefaceProvider) {
        type = 28
        target = c
    }

    /**
     * Type 12 holds a disk cache config bound to the context, with its directory name set.
     */
    constructor(context: Context) {
        type = 12
        target = DiskCacheConfig().apply {
            this.context = context
            directoryName = "image_manager_disk_cache"
        }
    }

    /**
     * On API 30 and above the target is a CompatHolder carrying the view. Lower levels nest a type
     * 19 delegate whose target is the view itself, the shape that hideKeyboard and focusInput cast
     * back to View.
     */
    constructor(v: View) {
        type = 20
        target = if (Build.VERSION.SDK_INT >= 30) {
            CompatHolder(19, v).apply { view = v }
        } else {
            CompatDelegate(19, v)
        }
    }

    /**
     * Type 22 gets a KeyedStore, 23 a BoundedCache(500L), and 26 a nested type 23 delegate; every
     * other type gets an empty copy-on-write list.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            22 -> target = KeyedStore(7)
            23 -> target = BoundedCache(500L)
            26 -> target = CompatDelegate(23)
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(type: Int, o: Any?) {
        this.type = type
        target = o
    }

    constructor(type: Int, b: Boolean) {
        this.type = type
        target = null
    }

    constructor(c: TagStore, c2: StoreOptions) {
        type = 6
        target = c
    }

    /**
     * This type 20 variant has a holder with no view, only the controller.
     */
    constructor(e: WindowInsetsController) {
        type = 20
        target = CompatHolder(19, null).apply { controller = e }
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener, handler: Handler) {
        type = 18
        target = GestureDetector(context, listener, handler)
    }

    /**
     * Type 17 wraps a finished ContentInfo, which getClip2, getFlags2, getSource2, getContentInfo
     * and toString read.
     */
    constructor(contentInfo: ContentInfo) {
        type = 17
        target = contentInfo
    }

    /**
     * Type 16 starts a builder from the clip and source. setExtras, setLinkUri and setFlags modify
     * that builder, and build2 wraps the built result in a new type 17 delegate.
     */
    constructor(c2: ClipData, i: Int) {
        type = 16
        target = ContentInfoHelper.newBuilder(c2, i)
    }

    private fun onPageSelected(n: PageChangeEvent) {}

    override fun build2(): ContentPayload {
        var build2 = ContentPayload(CompatDelegate((target as ContentInfo.Builder).build()))
        return build2
    }

    override fun getClip2(): ClipData = (target as ContentInfo).getClip()

    /**
     * Returns false without moving the child when w rejects it. Otherwise slides the child one
     * full width sideways and makes it transparent. It moves left (negative) when e is 0 under RTL
     * or 1 under LTR, and right otherwise; for example, e=0, LTR and width 300 give an offset of
     * +300.
     */
    override fun perform(child: View): Boolean {
        var dismissView = (target as SwipeDismissBehavior<*>).w(child)
        if (dismissView) {
            var isRtl = (child.layoutDirection == 1)
            var direction2 = (target as SwipeDismissBehavior<*>).e
            var finalOffset = if ((direction2 == 0 && isRtl) || (direction2 == 1 && !isRtl)) {
                -child.width
            } else {
                child.width
            }

            child.offsetLeftAndRight(finalOffset)
            child.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Type 27 drives a ViewPagerLike directly. Any other type treats target as PagerState and does
     * nothing until its host is set.
     */
    override fun selectItem(item: PageChangeEvent) {
        if (type == 27) {
            var cur = item.position
            (target as ViewPagerLike).setCurrentItem(cur)
            return
        }
        var pb = (target as PagerState).host
        if (pb != null) {
            (pb as PagerChild).card.pager.setCurrentItem(item.position)
        }
    }

    /**
     * Type 27 ignores clicks. Otherwise the tab item at the clicked position supplies its div
     * action, and a missing host, item list, item or action ends the call silently.
     */
    override fun onItemClick(item: PageChangeEvent) {
        if (type == 27) {
            return
        }
        var pager = target as PagerState
        if (pager.host == null) {
            return
        }
        var id = item.position
        var views = pager.items ?: return
        var viewBinding = views[id] as TabItem?
        var v: ViewConfig? = if (viewBinding == null) null else viewBinding.div.action
        if (v == null) {
            return
        }
        var clickHandler = (pager.host as PagerChild).card.clickHandler
        var context = clickHandler.bindingContext
        var data = context.divView
        // handler stays null unless the div view is a DivBindingContext, and it is passed on as it
        // is.
        var handler = (data as? DivBindingContext)?.getActionHandler()
        var viewActionBinder = clickHandler.actionBinder
        var expressionResolver = context.resolver
        // The action is dispatched as a click only if its enabled expression evaluates to true
        // with the binding context's resolver.
        if (!(v.enabled.evaluate(expressionResolver) as Boolean)) {
            return
        }
        viewActionBinder.dispatchAction(data, expressionResolver, v, "click", null, handler)
    }

    /**
     * The target parameter shadows the field, which is why the field is reached through
     * this@CompatDelegate.
     */
    override fun applyWindowInsets(target: View, insets: WindowInsetsState): WindowInsetsState? {
        when (type) {
            // Keeps the insets only when the layout fits system windows, otherwise null, and
            // requests a layout only when that value changes. Returns impl.consumed() rather than
            // the insets themselves.
            11 -> {
                var layout = this@CompatDelegate.target as CollapsingToolbarLayout
                var topInset = if (layout.getFitsSystemWindows()) insets else null as WindowInsetsState?
                if (layout.B != topInset) {
                    layout.B = topInset
                    layout.requestLayout()
                }
                return insets.impl.consumed()
            }
            // Stores the insets in h only when they change. Drawing is then enabled only when w is
            // non-null and topInset is positive, and the original insets are returned.
            10 -> {
                var layout2 = this@CompatDelegate.target as AppBarLayout
                var inset = if (layout2.getFitsSystemWindows()) insets else null as WindowInsetsState?
                if (layout2.h != inset) {
                    layout2.h = inset
                    var inset2 = layout2.w
                    layout2.setWillNotDraw(!(inset2 != null && layout2.topInset > 0))
                    layout2.requestLayout()
                }
                return insets
            }
            else -> {
                // Replaces the sheet's edge-to-edge listener: the old one is removed from X, and a
                // new one built for the sheet with these insets is attached to the window.
                var helper = this@CompatDelegate.target as BottomSheetHost
                var oldListener = helper.edgeToEdgeCallback
                if (oldListener != null) {
                    helper.behavior.X.remove(oldListener)
                }
                var listener = BottomSheetListener(helper.bottomSheet, insets)
                helper.edgeToEdgeCallback = listener
                listener.attachWindow(helper.window)
                var callbacks = helper.behavior.X
                // The contains check keeps the listener from being added to X twice.
                if (!callbacks.contains(helper.edgeToEdgeCallback)) {
                    callbacks.add(helper.edgeToEdgeCallback)
                }
                return insets
            }
        }
    }

    override fun setExtras(extras: Bundle) {
        ContentInfoHelper.setExtras(this.target as ContentInfo.Builder, extras)
    }

    /**
     * Type 22 returns a ListJoiner over its KeyedStore. All other types wrap target, cast to a
     * nested delegate, in a ChunkWriter, which matches the type 26 shape.
     */
    override fun createAdapter(listener: LoaderRegistry): DataLoader {
        if (type != 22) {
            return ChunkWriter(this.target as CompatDelegate)
        }
        return ListJoiner(1, this.target as KeyedStore)
    }

    override fun reportDisplay(reporter: MultiListener) =
        reporter.updateRefreshRate((this.target as WindowManager).defaultDisplay)

    /**
     * Type 8 builds a ResultState from a DispatchHolder's tracker and source. Other types unpack a
     * StateHolder's four executors, two listeners and pool into a LoadState in that order.
     */
    override fun buildState(): Any {
        if (type == 8) {
            var target2 = this.target as DispatchHolder
            var tracker = (target2.tracker as MotionTracker)
            var source = (target2.source as ValueSource)
            return ResultState(tracker, source)
        }
        var target3 = this.target as StateHolder
        var firstExecutor = target3.firstExecutor as TaskExecutor
        var secondExecutor = target3.secondExecutor as TaskExecutor
        var thirdExecutor = target3.thirdExecutor as TaskExecutor
        var fourthExecutor = target3.fourthExecutor as TaskExecutor
        var jobListener = target3.jobListener as JobListener
        var resourceListener = target3.resourceListener as ResourceListener
        var pool = target3.pool as ValueSource
        var resultState = LoadState(
            firstExecutor,
            secondExecutor,
            thirdExecutor,
            fourthExecutor,
            jobListener,
            resourceListener,
            pool
        )
        return resultState
    }

    override fun reset() {}

    override fun getFlags2(): Int = (this.target as ContentInfo).getFlags()

    override fun getContentInfo(): ContentInfo = this.target as ContentInfo

    override fun setLinkUri(pos: Uri) =
        ContentInfoHelper.setLinkUri(this.target as ContentInfo.Builder, pos)

    override fun getSource2(): Int = (this.target as ContentInfo).getSource()

    /**
     * Copies the input to the file in 64 KiB chunks taken from the pool. Returns true only after
     * every read and write and the close succeed; an IOException is logged at debug level and
     * yields false. The finally block always returns the buffer to the pool.
     */
    override fun writeStream(data: Any, file: File, options: EncodeOptions): Boolean {
        val inputStream = data as InputStream
        val bMgr = this.target as BufferPool
        val buffer = bMgr.acquire(65536, ByteArray::class.java) as ByteArray
        var os: OutputStream? = null
        var success = false
        return try {
            os = FileOutputStream(file)
            while (true) {
                val x = inputStream.read(buffer)
                if (x == -1) break
                os.write(buffer, 0, x)
            }
            os.close()
            success = true
            success
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            success
        } finally {
            // Errors while closing are ignored.
            try {
                // After a successful close this second close is repeated on an already closed
                // stream.
                os?.close()
            } catch (e: IOException) {
            }
            bMgr.release(buffer)
        }
    }

    override fun setFlags(pos: Int) =
        ContentInfoHelper.setFlags(this.target as ContentInfo.Builder, pos)

    /**
     * Stores the value under the div view's data tag in the TagStore target (type 6).
     */
    open fun setTagValue(holder: ContextHolder, pos: String) {
        val t = holder.divView.getDataTag()
        (this.target as TagStore).put(t, pos)
    }

    /**
     * Returns quietly for a null target; otherwise hides the soft keyboard for the view's window
     * token.
     */
    open fun hideKeyboard() {
        val target = this.target as View? ?: return
        (target.getContext().getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(target.getWindowToken(), 0)
    }

    /**
     * Only type 17 prints its ContentInfo; other types use the default Object form.
     */
    override fun toString(): String = if (type != 17) {
        super.toString()
    } else {
        "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
    }

    /**
     * A text editor, or any view in edit mode, requests focus itself. Any other view defers to
     * whatever is focused in its root, and failing that to the root's content view.
     */
    open fun focusInput() {
        val target = this.target as View? ?: return
        val view = if (target.isInEditMode || target.onCheckIsTextEditor()) {
            target.requestFocus()
            target
        } else {
            target.rootView.findFocus()
        }
        val focusedView = view ?: target.rootView.findViewById<View>(android.R.id.content)
        // Nothing is posted unless the chosen view has window focus; FocusRunnable then runs later
        // on that view's message queue.
        if (focusedView == null || !focusedView.hasWindowFocus()) return
        focusedView.post(FocusRunnable(focusedView, 0))
    }
}
