/*
 * Prints a tagged line to standard output, joining the values with " | "; a null value leaves an
 * empty slot between separators.
 */
package com.velsavan.lint.utils

object Log {
    @JvmStatic
    fun d(tag: String, vararg contents: Any?) {
        val builder = StringBuilder()
        for ((i, o) in contents.withIndex()) {
            o?.let { builder.append(it.toString()) }
            if (i < contents.size - 1) {
                builder.append(" | ")
            }
        }
        println("[$tag]:  $builder")
    }
}
