/*
 * Holds the locals and resume state for Store.loadRx while that call is suspended. On resume,
 * invokeSuspend records the result and re-enters loadRx with this same object.
 */
package app.store;

import t8.l_2;

public final class StateLoadContinuation extends m8.c {
    public Store L$0;
    public kotlinx.coroutines.flow.f_2 L$1;
    public l_2 L$2;
    public Object result;
    public int label;
    public final Store this$0;

    public StateLoadContinuation(Store store, k8.d_2 completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entering loadRx.
        this.label |= Integer.MIN_VALUE;
        return Store.loadRx(this.this$0, null, null, this);
    }
}
