/*
 * Supplies one UpgradeModel per UpgradeType through ModelHolder, each built with zero bought;
 * allModels calls get for every type before returning loadedModels.
 */
package com.valdedor.tycoon.model

import com.valdedor.ModelHolder

class UpgradeModelHolder : ModelHolder<UpgradeType, UpgradeModel>() {
    override fun createModel(type: UpgradeType): UpgradeModel {
        return UpgradeModel(type)
    }

    val allModels: Collection<UpgradeModel>
        get() {
            for (type in UpgradeType.type_values) {
                get(type)
            }
            return loadedModels
        }
}
