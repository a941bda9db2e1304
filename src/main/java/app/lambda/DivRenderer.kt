/*
 * Walks a Div tree with a DivVisitor and reports completion through the callback once traversal
 * has ended and no counted loads remain.
 */
package app.lambda

import expression.ExpressionResolver
import media.MediaLoader
import model.Div
import video.VideoPreloader
import view.DivHost

class DivRenderer(
  val host: DivHost?,
  val loader: ResourceLoader?,
  val mediaSource: MediaLoader?,
  val videoPreloader: VideoPreloader,
) {
  val policy: PreloadPolicy = PreloadPolicy.DEFAULT

  fun render(div: Div, resolver: ExpressionResolver, callback: InvoiceCardJson): Headers {
    val counter = LoadCounter(callback)
    val visitor = DivVisitor(this, counter, callback, resolver)
    visitor.visit(div, resolver)

    // When loads are still pending, this method returns without calling onComplete; the argument
    // is true when any failure was counted.
    counter.traversalDone.set(true)
    if (counter.pendingCount.get() == 0) {
      callback.onComplete(counter.failureCount.get() != 0)
    }
    return visitor.result
  }

  companion object {
    @JvmField
    val DEFAULT = AnimatorEndListener()
  }
}
