/*
 * Reads the http.proxyHost and http.proxyPort JVM properties into a ProxyConfig; no host or an
 * unparseable port gives null, and a missing port gives -1.
 */
package com.system.proxy

internal fun readSystemProxy(): ProxyConfig? {
  try {
    val proxyHost = System.getProperty("http.proxyHost") ?: return null
    val proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
    return ProxyConfig(proxyHost, proxyPort)
  } catch (e: Exception) {
    return null
  }
}
