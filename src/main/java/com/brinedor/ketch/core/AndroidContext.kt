/*
 * Stores the application context, or the given one when that is null. Because the field is
 * lateinit, calling get before init throws.
 */
package com.brinedor.ketch.core

import android.content.Context

/**
 * The application [Context] that content URIs are opened through; the library's caller hands it in once.
 */
object AndroidContext {
  private lateinit var context: Context

  fun init(context: Context) {
    this.context = context.applicationContext ?: context
  }

  fun get(): Context = context
}
