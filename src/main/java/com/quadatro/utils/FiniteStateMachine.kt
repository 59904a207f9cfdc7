/*
 * Keeps a current state and moves it along transitions keyed by state and event. The outer class
 * only delegates to a StateGraph, which holds the current state and a map from each source state
 * to its event-to-target map. Transitions must be registered with addStateTransition before
 * transit can succeed. An event with no entry for the current state leaves the state unchanged and
 * returns false. Instances come only from create, since the constructor is private.
 */
package com.quadatro.utils

import com.quadatro.utils.Logger.Companion.iLog
import java.util.HashMap

class FiniteStateMachine<T, W> private constructor(var graph: StateGraph<T?, W?>) {
    class StateGraph<T, W>(var currentState: T) {
        /**
         * Outer key is the source state; the inner map sends each event to its target state.
         */
        val states = HashMap<T, HashMap<W, T?>?>()

        private fun isValidTransition(event: W): Boolean {
            // A state never given an outgoing transition has no entry, so every event from it is
            // rejected.
            if (null != states[currentState]) {
                return states[currentState]!!.containsKey(event)
            }
            return false
        }

        /**
         * Registering the same from/event pair again overwrites the earlier target.
         */
        fun addTransitionStateWithEvent(from: T, event: W, to: T?) {
            if (!states.containsKey(from)) {
                states[from] = HashMap()
            }
            if (null != states[from]) {
                states[from]!![event] = to
            }
        }

        fun transitState(event: W): Boolean {
            var isValidTransition = false
            if (isValidTransition(event)) {
                @Suppress("UNCHECKED_CAST")
                currentState = states[currentState]!![event] as T
                iLog(
                    TAG,
                    "valid event that is  supported curState:$currentState"
                )
                isValidTransition = true
            } else {
                iLog(
                    TAG,
                    "Invalid event that is not supported by the state machine"
                )
            }
            return isValidTransition
        }
    }

    fun addStateTransition(from: T, event: W, to: T?) {
        graph.addTransitionStateWithEvent(from, event, to)
    }

    fun state(): T? {
        return graph.currentState
    }

    /**
     * For example, after addStateTransition(A, go, B) on a machine created at A, transit(go)
     * returns true and state() is B; a second transit(go) returns false because B has no
     * transitions.
     */
    fun transit(event: W): Boolean {
        return graph.transitState(event)
    }

    companion object {
        const val TAG = "FiniteStateMachine"
        fun <T, W> create(initialState: T): FiniteStateMachine<T, W> {
            return FiniteStateMachine(
                StateGraph(initialState)
            )
        }
    }
}
