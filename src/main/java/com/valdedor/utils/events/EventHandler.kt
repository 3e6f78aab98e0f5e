package com.valdedor.utils.events

import kotlin.reflect.KClass

/**
 * Event Handler based on strong typed Kotlin generics.
 */
class EventHandler
{
   // map (Event -> Unit)
   // (casting used to store the listeners, later the type will be known)
   val listeners: HashMap<KClass<out Event>, MutableList<(Event)->Unit>> = hashMapOf()

   inline fun <reified T: Event>register(noinline listener: (T) -> Unit)
   {
      // The unchecked cast holds because dispatch only calls listeners stored under the same T.
      listeners.getOrPut(T::class) {mutableListOf()}.add(listener as (Event)->Unit)
   }

   inline fun <reified T: Event>dispatch(event: T)
   {
      // Lookup uses the static type T, so listeners of supertypes or subtypes are not called.
      listeners[T::class]?.forEach { it(event) }
   }
}
