/*
 * Supplies an Android Bundle to callers through its one getBundle method.
 */
package app.screen;

import android.os.Bundle;

public interface BundleProvider {

    Bundle getBundle();
}
