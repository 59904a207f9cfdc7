package com.quadatro.ads

/**
 * Interaction types that trigger an ad click.
 */
object AdInteractionType {
    /**
     * Normal tap interaction.
     */
    const val INTER_ACTION_TYPE_NORMAL = 0

    /**
     * Shake interaction.
     */
    const val INTER_ACTION_TYPE_SHAKE = 1
}
