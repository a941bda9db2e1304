/*
 * Parses SVG bytes with SvgDocument, makes sure the root has a viewBox, and renders the result
 * into a PictureDrawable. The instance flag enabled controls both that sizing step and the
 * accessibility query. The query's touch-exploration answer is cached in a static field that all
 * instances share. disable and tryEnable change the flag while holding this object's monitor, and
 * tryEnable wakes threads waiting on it.
 */
package app.svg

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import android.view.accessibility.AccessibilityManager

import svgmodel.Box
import svgmodel.SvgParseException
import svgmodel.SvgRoot

import svgparser.SvgDocument

import java.io.ByteArrayInputStream

class SvgDrawableDecoder {

    companion object {
        @JvmField
        var touchExplorationCache: Boolean? = null
    }

    var enabled: Boolean

    constructor(enabled: Boolean) {
        this.enabled = enabled
    }

    constructor() {
        enabled = true
    }

    constructor(ignored: Int) {
        enabled = false
    }

    fun isTouchExplorationActive(context: Context): Boolean {
        if (enabled) {
            val cached = touchExplorationCache
            if (cached == null) {
                val systemService = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                val accessibilityManager = if (systemService is AccessibilityManager) systemService else null
                // A missing service, or one of another type, counts as touch exploration being
                // off.
                val touchExploration = accessibilityManager?.isTouchExplorationEnabled == true
                touchExplorationCache = touchExploration
                return touchExploration
            }
            return cached
        }
        return false
    }

    fun decodeSvg(svgStream: ByteArrayInputStream): PictureDrawable? {
        return try {
            val svg = SvgDocument.getFromInputStream(svgStream)
            // An empty document throws IllegalArgumentException, which the catch below does not
            // handle, so it reaches the caller; only SvgParseException becomes null.
            val documentDim = svg.rootElement as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
            val viewBox = documentDim.viewBox

            val viewBoxRectF = if (viewBox != null) {
                RectF(viewBox.minX, viewBox.minY, viewBox.maxX(), viewBox.maxY())
            } else null

            var scaledWidth: Float
            var scaledHeight: Float

            if (enabled && viewBoxRectF != null) {
                scaledWidth = viewBoxRectF.width()
                scaledHeight = viewBoxRectF.height()

            } else {
                svg.rootElement as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                scaledWidth = svg.getDocumentSize().width
                svg.rootElement as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                scaledHeight = svg.getDocumentSize().height

            }
            // Only a document with no viewBox and a positive size gets one, with origin 0,0 and
            // that width and height; for example, a 100 by 50 document gets Box(0, 0, 100, 50).
            if (viewBoxRectF == null && scaledWidth > 0f && scaledHeight > 0f) {
                val root = svg.rootElement as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                root.viewBox = Box(0f, 0f, scaledWidth, scaledHeight)
            }

            val picture = svg.renderToPicture()
            PictureDrawable(picture)

        } catch (ex: SvgParseException) {
            null
        }
    }
    @Synchronized
    fun disable() {
        enabled = false
    }
    @Synchronized
    fun tryEnable(): Boolean {
        // A decoder that is already enabled returns false without notifying, so only the call that
        // actually switches the flag wakes waiters.
        if (enabled) {
            return false
        }
        enabled = true
        (this as Object).notifyAll()
        return true
    }

}
