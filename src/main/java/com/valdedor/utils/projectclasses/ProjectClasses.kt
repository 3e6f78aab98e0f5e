/*
 * Loads the project's class list once per instance and indexes it by simple class name. Callers
 * can also visit each class whose qualified name starts with a given prefix.
 */
package com.valdedor.utils.projectclasses

import com.valdedor.generated.AllClassesInProject
import kotlin.reflect.KClass

class ProjectClasses {
    val allProjectClasses: Array<KClass<*>> =
        AllClassesInProject.getProjectClasses().toTypedArray()
    val allProjectClassesClassNameMap: HashMap<String, KClass<*>> = HashMap()

    init {
        allProjectClasses.forEach {
            // Classes sharing a simple name overwrite each other, so the last one in list order is
            // kept.
            allProjectClassesClassNameMap[it.java.simpleName] = it
        }
    }

    fun getClassesThatContains(startsWithPackage: String, classIteration: (KClass<*>) -> Unit) {
        allProjectClasses.forEach {
            // A plain string prefix test: "com.valdedor.utils" matches
            // "com.valdedor.utils.listener.TouchUpListener".
            if (it.qualifiedName!!.startsWith(startsWithPackage)) classIteration.invoke(
                it
            )
        }
    }
}
