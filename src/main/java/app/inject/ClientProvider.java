/*
 * Supplies the diagnostics module's logger factory, checked with ConnectivityUtils.checkNotNull
 * before it is returned. Every switch id takes the same path, whether 0 to 3 or the default, so
 * the id passed in does not change the result. Nothing is stored, and each get() asks the module
 * again.
 */
package app.inject;

import app.diagnostics.DiagnosticsModule;
import app.json.ConnectivityUtils;
import app.logging.LoggerFactory;
import provision.ValueProvider;

public final class ClientProvider implements ValueProvider {
    public final DiagnosticsModule clientModule;
    /**
     * Picks a branch in get(). Every branch calls clientModule.loggerFactory(), so any value,
     * negative ones included, yields the same object the module returns.
     */
    public final int switchId;

    public ClientProvider(DiagnosticsModule clientModule, int switchId) {
        this.switchId = switchId;
        this.clientModule = clientModule;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0: {
                LoggerFactory loggerFactory = this.clientModule.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return loggerFactory;
            }
            case 1: {
                LoggerFactory loggerFactory = this.clientModule.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return loggerFactory;
            }
            case 2: {
                LoggerFactory loggerFactory = this.clientModule.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return loggerFactory;
            }
            case 3: {
                LoggerFactory loggerFactory = this.clientModule.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return loggerFactory;
            }
            default: {
                LoggerFactory loggerFactory = this.clientModule.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return loggerFactory;
            }
        }
    }
}
