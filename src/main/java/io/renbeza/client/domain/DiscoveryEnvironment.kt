/*
 * Integrator environment with the fixed name "discovery" and the given Android ID.
 */
package io.renbeza.client.domain

class DiscoveryEnvironment(androidId: String) : IntegratorEnvironment("discovery", androidId)
