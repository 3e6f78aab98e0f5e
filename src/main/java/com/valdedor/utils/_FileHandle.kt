/*
 * Recursively collects every non-directory file beneath a handle, depth-first, into one list; walk
 * creates the list and walkFile fills it.
 */
package com.valdedor.utils

import com.badlogic.gdx.files.FileHandle

import java.util.ArrayList

fun FileHandle.walk(): ArrayList<FileHandle> {
    val fileList = ArrayList<FileHandle>()
    walkFile(this, fileList)
    return fileList
}

fun walkFile(fileHandle: FileHandle, handles: ArrayList<FileHandle>) {
    fileHandle.list().forEach { if (it.isDirectory) walkFile(it, handles) else handles.add(it) }
}
