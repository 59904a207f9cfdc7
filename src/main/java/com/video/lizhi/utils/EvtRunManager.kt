/*
 * Registers or unregisters one MessageListener for every code declared as a field of EventCodes,
 * found by reflection, so adding a code needs no change here.
 */
package com.video.lizhi.utils

import com.aldano.library.c.c.EventBus
import com.aldano.library.c.c.MessageListener
import com.video.lizhi.constants.EventCodes

class EvtRunManager {
    companion object {
        /**
         * 为 EventCodes 中的所有事件注册监听
         */
        fun startEvent(eventListener: MessageListener){
            val fields = EventCodes::class.java.declaredFields
            for (field in fields) {
                // 允许访问私有成员
                field.isAccessible = true
                // Passing the class object as the receiver works only for static fields, so a
                // non-static or non-Int field throws, is logged and is skipped.
                try {
                    EventBus.getInstance().register(
                            field.get(EventCodes::class.java) as Int, eventListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 卸载监听
         */
        fun delect(eventListener: MessageListener){
            // Walks the same fields as startEvent, so it removes the listener from exactly the
            // codes that startEvent registered.
            val fields = EventCodes::class.java.declaredFields
            for (field in fields) {
                field.isAccessible = true
                try {
                    EventBus.getInstance().unregister(
                            field.get(EventCodes::class.java) as Int, eventListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
