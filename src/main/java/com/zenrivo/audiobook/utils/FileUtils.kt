package com.zenrivo.audiobook.utils

import java.io.File

object FileUtils {
    /**
     * Recursively deletes everything inside the directory at [path], leaving the directory itself.
     * Returns false if the directory does not exist.
     */
    fun clearDirectory(path : String) : Boolean{
        val dir = File(path)
        if (!dir.exists()){
            System.err.println("The dir are not exists!")
            return false
        }
        // list() returns null for a non-directory or an I/O error, which reaches the elvis and
        // throws NullPointerException.
        dir.list()?.forEach {
            val file = File(path, it)
            if (file.isDirectory){
                // Children are cleared first because File.delete fails on a non-empty directory.
                clearDirectory(file.absolutePath)
                file.delete()
            } else {
                if (!file.delete()) {
                    System.err.println("Failed to delete $it")
                }
            }
        }?:throw NullPointerException()

        return true
    }
}
