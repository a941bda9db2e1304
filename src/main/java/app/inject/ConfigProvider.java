/*
 * Reads one field of ConfigComponent on each get() call, chosen by the id fixed at construction.
 * Ids 0, 1, 3, 5, 6 and 7 return the config object, environment info, finish-code receiver,
 * payment interactor, analytics and state manager, each after ConnectivityUtils.checkNotNull. Ids
 * 2 and 4 return null, and any other id returns the screen registry.
 */
package app.inject;

import app.config.ConfigComponent;
import app.environment.EnvironmentInfo;
import app.interaction.PaymentInteractor;
import app.json.ConnectivityUtils;
import app.jallerix.Analytics;
import app.screens.ScreenRegistry;
import app.state.FinishCodeReceiver;
import app.state.WelritecStateManager;
import connection.WelritecConfig;
import provision.ValueProvider;

public final class ConfigProvider implements ValueProvider {
    public final ConfigComponent config;
    /**
     * For example, AppGraph passes 8, which matches no case and reaches the default branch, so
     * get() yields config.screenRegistry.
     */
    public final int switchId;

    public ConfigProvider(ConfigComponent config, int switchId) {
        this.switchId = switchId;
        this.config = config;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0: {
                // The field is read again on every call, so get() returns whatever the component
                // holds at that moment.
                WelritecConfig welritecConfig = this.config.welritecConfig;
                ConnectivityUtils.checkNotNull(welritecConfig);
                return welritecConfig;
            }
            case 1: {
                EnvironmentInfo environmentInfo = this.config.environmentInfo;
                ConnectivityUtils.checkNotNull(environmentInfo);
                return environmentInfo;
            }
            case 2:
                // no instance is bound for this id
                return null;
            case 3: {
                FinishCodeReceiver finishCodeReceiver = this.config.finishCodeReceiver;
                ConnectivityUtils.checkNotNull(finishCodeReceiver);
                return finishCodeReceiver;
            }
            case 4:
                // no instance is bound for this id
                return null;
            case 5: {
                PaymentInteractor paymentInteractor = this.config.paymentInteractor;
                ConnectivityUtils.checkNotNull(paymentInteractor);
                return paymentInteractor;
            }
            case 6: {
                Analytics analytics = this.config.analytics;
                ConnectivityUtils.checkNotNull(analytics);
                return analytics;
            }
            case 7: {
                WelritecStateManager welritecStateManager = this.config.welritecStateManager;
                ConnectivityUtils.checkNotNull(welritecStateManager);
                return welritecStateManager;
            }
            default: {
                ScreenRegistry screenRegistry = this.config.screenRegistry;
                ConnectivityUtils.checkNotNull(screenRegistry);
                return screenRegistry;
            }
        }
    }
}
