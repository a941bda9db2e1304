/*
 * On resume, stores the result, sets label's sign bit and re-enters the owner's execute with
 * itself, returning whatever execute returns.
 */
package coroutine;

import callbacks.ContinuationHandle;
import continuations.ContinuationBase;

public final class StateMachineContinuation extends ContinuationBase {
      public final SuspendingTask owner;
      public Object result;
      public int label;

      public StateMachineContinuation(SuspendingTask task, ContinuationHandle completion) {
         super(completion);
         this.owner = task;
      }

      @Override
      public final Object invokeSuspend(Object obj) {
         this.result = obj;
         // ORing in Integer.MIN_VALUE sets only the sign bit, leaving label's lower bits intact
         // for execute to read.
         this.label |= Integer.MIN_VALUE;
         return this.owner.execute(this);
      }
}
