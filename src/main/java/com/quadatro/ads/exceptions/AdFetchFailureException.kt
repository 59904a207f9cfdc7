/*
 * Unchecked exception that carries the request status of a failed ad fetch.
 */
package com.quadatro.ads.exceptions

import com.quadatro.ads.InMeAdRequestStatus

class AdFetchFailureException(val status: InMeAdRequestStatus) : RuntimeException()
