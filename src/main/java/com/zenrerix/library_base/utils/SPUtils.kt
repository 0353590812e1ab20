/*
 * Static SharedPreferences helpers keyed by file name. put picks the typed setter from the value's
 * runtime type and get picks the typed getter from the default's type, so both must agree, or the
 * getter throws ClassCastException.
 */
package com.zenrerix.library_base.utils

import android.content.Context

/**
 * 按文件名读写 SharedPreferences，值的类型由传入的值或默认值决定
 */
object SPUtils {

    @JvmStatic
    fun put(context: Context, fileName: String, key: String, value: Any?) {
        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        // Other types, such as Double, are stored as their toString text, so 3.5 is stored as
        // "3.5". A null value passes null to putString, which removes the key.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context, fileName: String, key: String, defaultObject: Any): Any? {
        val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return when (defaultObject) {
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.getString(key, defaultObject.toString())
        }
    }

    @JvmStatic
    fun remove(context: Context, fileName: String, key: String) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
