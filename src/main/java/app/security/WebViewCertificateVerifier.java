/*
 * Holds a context and a logger tagged WebViewCertificateVerifierImpl. It also holds two values
 * built in the constructor from VerifierInitializer modes 1 and 0, and each of those is handed
 * this instance.
 */
package app.security;

import android.content.Context;

import g8.k_2;

import loggers.LoggerFactory;

import logging.Logger;

public final class WebViewCertificateVerifier {
    public final Context context;
    public final k_2 lazyVerifier;
    public final Logger logger;

    public final g8.e lazyTrustManager;

    public WebViewCertificateVerifier(Context context, LoggerFactory loggerFactory) {
        this.context = context;
        this.lazyVerifier = g8.a_2.d(new VerifierInitializer(this, 1));
        this.lazyTrustManager = g8.a_2.c(g8.f_2.NONE, new VerifierInitializer(this, 0));
        this.logger = loggerFactory.create("WebViewCertificateVerifierImpl");
    }
}
