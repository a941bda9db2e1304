/*
 * Holds one OkHttpClientSslConfig under the okHttpClientModifier property.
 */
package app.network.config

class OkHttpClientModifierHolder(val okHttpClientModifier: OkHttpClientSslConfig)
