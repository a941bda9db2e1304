/*
 * Holds one OkHttpFactory under an immutable factory property.
 */
package app.network.config

class OkHttpFactoryHolder(val factory: OkHttpFactory)
