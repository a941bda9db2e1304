// Stand-in for the ads SDK (not served by any registry): a banner request that is never sent.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
