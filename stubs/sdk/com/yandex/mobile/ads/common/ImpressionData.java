// Stand-in for the ads SDK: the data of an ad impression (none happen here).
package com.yandex.mobile.ads.common;

public final class ImpressionData {
    public String getRawData() {
        return "{}";
    }
}
