/*
 * A disabled interval system that collects debug hooks once enableDebugging is called. It
 * instantiates each project class in the extensions package and scans RXComponent objects, world
 * systems and extensions for DebugInspect String fields and parameterless DebugFunction methods.
 * The results are published to DebugComponent states. After that, onTick drives the enabled
 * extensions. Extension on/off flags persist in preferences: save writes them on the SAVE event,
 * and enableDebugging reads them back.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.systems.debug.extensions.DebugExtension
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.SafeState

@AutoLoad(index = 10, name = "systems")
object DebugSystem : IntervalSystem(enabled = false) {

	private val debugComponent = DebugComponent
	/**
	 * Filled only by enableDebugging, so before that call save writes no keys and onTick processes
	 * nothing.
	 */
	private var extensions : Array<DebugExtension> = arrayOf()
	private var extensionsData : Array<DebugExtensionData> = arrayOf()
	private var debugData : Array<DebugData> = arrayOf()
	/**
	 * Holds one boolean per extension under the key "Debug_" + extensionName + "_Enabled".
	 */
	val debugPreferences = Gdx.app.getPreferences("DebugValdeDor")
	val	isDebug = SafeState(false)

	init {
		Events.SAVE.register {
			save()
		}

		// Only shows the panel; it does not call enableDebugging, so the lists stay empty until
		// that runs.
		Events.OPEN_DEBUG.register {
			DebugComponent.isVisibleState.set(true)
		}
	}

	fun save() {
		for (extension in extensions) {
			debugPreferences.putBoolean("Debug_" + extension.extensionName + "_Enabled", extension.isEnabled)
		}
		debugPreferences.flush()
	}

	fun enableDebugging() {
		isDebug.set(true)
		// A repeat call stops here after setting isDebug, so extensions are not instantiated twice
		// and the arrays are not appended to again.
		if (enabled)
			return

		enabled = true

		val projectClasses = ValdeDor.instance.projectClasses
		projectClasses.allProjectClasses.forEach {
			// Every class under this prefix must have a public no-argument constructor and be a
			// DebugExtension, otherwise enabling throws.
			if (it.qualifiedName!!.startsWith("com.valdedor.global.systems.debug.extensions")) {
				val extension = it.java.getConstructor().newInstance()
				if (extension !is DebugExtension)
					throw RuntimeException("Wrong DebugExtension type: " + it.simpleName)
				extensions += extension
			}
		}

		projectClasses.allProjectClasses.forEach {
			// Only Kotlin objects that are RXComponents are scanned, and the KClass rather than
			// the instance is stored in each entry.
			if (it.objectInstance != null && it.objectInstance is RXComponent) {
				val data = DebugData(it.simpleName!!)

				it.java.declaredFields.forEach { field ->
					if (field.isAnnotationPresent(DebugInspect::class.java)) {
						// Only String fields are supported; any other annotated type aborts
						// enabling with an exception.
						if (field.type == String::class.java) {
							field.isAccessible = true
							// Keys are owner name plus member name, e.g. component "Foo" with
							// field "title" gives "Foo.title".
							data.debugFields.put(data.name + "." + field.name, DebugField(field.name, it, DebugType.String, field))
						} else
							throw RuntimeException("Unknown DebugInspect field type: " + field + ".type")
					}
				}

				it.java.declaredMethods.forEach { method ->
					if (method.isAnnotationPresent(DebugFunction::class.java)) {
						if (method.parameterCount > 0)
							throw RuntimeException("DebugFunction with arguments not supported")
						method.isAccessible = true
						data.debugFunctions.put(data.name + "." + method.name, DebugFunctionData(method.name, it, method))
					}
				}

				// Owners with no annotated members are left out of the published list.
				if (data.debugFields.size() > 0 || data.debugFunctions.size() > 0)
					debugData += data
			}
		}

		ValdeDor.instance.world.systems.forEach {
			val c = it::class.java
			val data = DebugData(c.simpleName)

			it::class.java.declaredFields.forEach { field ->
				if (field.isAnnotationPresent(DebugInspect::class.java)) {
					if (field.type == String::class.java) {
						field.isAccessible = true
						data.debugFields.put(data.name + "." + field.name, DebugField(field.name, c, DebugType.String, field))
					} else
						throw RuntimeException("Unknown DebugInspect field type: " + field + ".type")
				}
			}

			it::class.java.declaredMethods.forEach { method ->
				if (method.isAnnotationPresent(DebugFunction::class.java)) {
					if (method.parameterCount > 0)
						throw RuntimeException("DebugFunction with arguments not supported")
					method.isAccessible = true
					data.debugFunctions.put(data.name + "." + method.name, DebugFunctionData(method.name, c, method))
				}
			}

			if (data.debugFields.size() > 0 || data.debugFunctions.size() > 0)
				debugData += data
		}

		for (extension in extensions) {
			val data = DebugExtensionData(extension)
			// The extension gets the preferences before its members are scanned and before its
			// saved flag is applied.
			extension.initExtension(debugPreferences)

			extension.javaClass.declaredFields.forEach { field ->
				if (field.isAnnotationPresent(DebugInspect::class.java)) {
					if (field.type == String::class.java) {
						field.isAccessible = true
						data.debugFields.put(extension.extensionName + "." + field.name, DebugField(field.name, extension, DebugType.String, field))
					} else
						throw RuntimeException("Unknown DebugInspect field type: " + field + ".type")
				}
			}

			extension.javaClass.declaredMethods.forEach { method ->
				if (method.isAnnotationPresent(DebugFunction::class.java)) {
					if (method.parameterCount > 0)
						throw RuntimeException("DebugFunction with arguments not supported")
					method.isAccessible = true
					data.debugFunctions.put(extension.extensionName + "." + method.name, DebugFunctionData(method.name, extension, method))
				}
			}

			// Restores the persisted flag; the false default keeps a never-saved extension off.
			if (debugPreferences.getBoolean("Debug_" + extension.extensionName + "_Enabled", false))
				extension.enable()

			extensionsData += data
		}

		// Published only after every scan finishes, so the UI receives the complete arrays at
		// once.
		DebugComponent.debugExtensions.set(extensionsData)
		DebugComponent.debugData.set(debugData)

		println("Enabled debug system")
		debugPreferences.flush()
	}

	override fun onTick() {
		// Runs only after enableDebugging has set enabled, and skips extensions that are switched
		// off.
		for (extension in extensions)
			if (extension.isEnabled)
				extension.process()
	}
}
