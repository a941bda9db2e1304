/*
 * Hands out one of two platform objects by id. Ids 1 and 3 return the coroutine dispatchers after
 * ConnectivityUtils.checkNotNull, while 0, 2, 4, 5 and any other id return the context with no
 * check.
 */
package app.inject;

import app.coroutines.CoroutineDispatchers;
import app.json.ConnectivityUtils;
import app.platform.PlatformDependencies;
import provision.ValueProvider;

public final class RepositoryProvider implements ValueProvider {
    public final PlatformDependencies dataSource;
    public final int switchId;

    public RepositoryProvider(PlatformDependencies dataSource, int switchId) {
        this.switchId = switchId;
        this.dataSource = dataSource;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0:
                // The context is returned exactly as PlatformDependencies gives it, so a null
                // context passes straight through to the caller.
                return this.dataSource.context();
            case 1: {
                CoroutineDispatchers dispatchers = this.dataSource.dispatchers();
                ConnectivityUtils.checkNotNull(dispatchers);
                return dispatchers;
            }
            case 2:
                return this.dataSource.context();
            case 3: {
                CoroutineDispatchers dispatchers = this.dataSource.dispatchers();
                ConnectivityUtils.checkNotNull(dispatchers);
                return dispatchers;
            }
            case 4:
                return this.dataSource.context();
            case 5:
                return this.dataSource.context();
            default:
                return this.dataSource.context();
        }
    }
}
