/*
 * Pairs a suspend data source with a Store and a state field. asFlow builds a new flow on every
 * call, whose collection runs through the store with a continuation bound to this repository.
 */
package app.store;

import E8.H_2;

import kotlinx.coroutines.flow.L_2;
import kotlinx.coroutines.flow.V;

public abstract class FlowRepository<T> {
    public final SuspendSource<T> source;
    public final Store store;
    public final V state;

    public FlowRepository(SuspendSource suspendSource, Store store) {
        this.source = suspendSource;
        this.store = store;
        this.state = L_2.b(null);
    }

    /**
     * Each call makes a new continuation and collector, so separate calls do not share collection
     * state.
     */
    public final kotlinx.coroutines.flow.e asFlow() {
        EmitFlowContinuation emitFlow = new EmitFlowContinuation(this, null);
        Store store = this.store;
        Store$collectFlow$1 collectFlow = new Store$collectFlow$1(store, emitFlow, null);
        kotlinx.coroutines.flow.g_2 flow = new kotlinx.coroutines.flow.g_2(collectFlow);
        return L_2.h(flow, H_2.b);
    }
}
