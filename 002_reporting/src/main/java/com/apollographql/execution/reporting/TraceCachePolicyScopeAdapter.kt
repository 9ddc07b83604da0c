/*
 * Decodes protobuf wire integers into cache-policy Scope constants for Wire, relying on
 * EnumAdapter for encoding and the fallback default.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class TraceCachePolicyScopeAdapter internal constructor(
  kotlinClass: KClass<Trace.CachePolicy.Scope>,
  syntax: Syntax,
  default: Trace.CachePolicy.Scope
) : EnumAdapter<Trace.CachePolicy.Scope>(kotlinClass, syntax, default) {
  /**
   * Decoding delegates to Scope.fromValue; a null result signals an unmatched number.
   */
  override fun fromValue(value: Int): Trace.CachePolicy.Scope? = Trace.CachePolicy.Scope.fromValue(value)
}
