/*
 * Pairs an AdEvent with its network request, which can later be replaced.
 */
package com.poly.base

class EventRequest(
    val event: AdEvent,
    var request: EventNetworkRequest
) {
}
