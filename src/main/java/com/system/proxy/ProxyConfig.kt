/*
 * Pairs a nullable proxy host with a nullable port for the proxy channel.
 */
package com.system.proxy

class ProxyConfig(val host: String?, val port: Int?)
