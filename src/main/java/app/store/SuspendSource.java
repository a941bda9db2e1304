/*
 * Supplies a value through fetch, which takes a continuation argument.
 */
package app.store;

public interface SuspendSource<T> {
    Object fetch(k8.d_2 continuation);
}
