/*
 * Debug data for one DebugExtension, named by its extensionName.
 */
package com.valdedor.global.systems.debug

import com.valdedor.global.systems.debug.extensions.DebugExtension

class DebugExtensionData(val debugExtension: DebugExtension): DebugData(debugExtension.extensionName)
