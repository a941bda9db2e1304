/*
 * Holds one SslModifier under the okHttpClientBuilderSslModifier property.
 */
package app.network.config

import app.security.SslModifier

class OkHttpClientSslConfig(val okHttpClientBuilderSslModifier: SslModifier)
