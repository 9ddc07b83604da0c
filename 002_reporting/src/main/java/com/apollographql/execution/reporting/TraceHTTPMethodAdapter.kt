/*
 * Lets Wire read HTTP Method enum values from their protobuf integers, with EnumAdapter holding
 * the syntax and default.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class TraceHTTPMethodAdapter internal constructor(
  kotlinClass: KClass<Trace.HTTP.Method>,
  syntax: Syntax,
  default: Trace.HTTP.Method
) : EnumAdapter<Trace.HTTP.Method>(kotlinClass, syntax, default) {
  /**
   * The nullable return lets unknown method numbers go unmapped.
   */
  override fun fromValue(value: Int): Trace.HTTP.Method? = Trace.HTTP.Method.fromValue(value)
}
