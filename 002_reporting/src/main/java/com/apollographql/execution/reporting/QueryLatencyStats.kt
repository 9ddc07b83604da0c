/*
 * Holds one batch of per-query counters and count lists as an immutable protobuf message, and
 * defines how it is compared, hashed, printed, copied and encoded. The Long counters and the
 * nested root_error_stats are constructor properties. The four list fields arrive as plain
 * constructor parameters and are stored in class-body properties built with immutableCopyOf. The
 * tags, JSON names and schema indices on each property drive the shared ADAPTER. The Message base
 * class holds that adapter together with any unknown bytes kept from decoding.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Constructor parameters follow schemaIndex order 0 to 12, then unknownFields, not tag order: tags
 * 13 to 16 are spread through the list and tag 17 comes last at index 12. copy passes its
 * arguments by position, so the two orders must stay aligned. For UINT64 with OMIT_IDENTITY, a
 * counter equal to 0 is left out of the encoding, and a negative Long is written as its unsigned
 * 64-bit pattern.
 */
class QueryLatencyStats(
  latency_count: List<Long> = emptyList(),
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestCount",
    schemaIndex = 1,
  )
  val request_count: Long = 0L,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cacheHits",
    schemaIndex = 2,
  )
  val cache_hits: Long = 0L,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "persistedQueryHits",
    schemaIndex = 3,
  )
  val persisted_query_hits: Long = 0L,
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "persistedQueryMisses",
    schemaIndex = 4,
  )
  val persisted_query_misses: Long = 0L,
  cache_latency_count: List<Long> = emptyList(),
  @WireField(
    tag = 7,
    adapter = "com.apollographql.execution.reporting.PathErrorStats#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rootErrorStats",
    schemaIndex = 6,
  )
  val root_error_stats: PathErrorStats? = null,
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestsWithErrorsCount",
    schemaIndex = 7,
  )
  val requests_with_errors_count: Long = 0L,
  public_cache_ttl_count: List<Long> = emptyList(),
  private_cache_ttl_count: List<Long> = emptyList(),
  @WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "registeredOperationCount",
    schemaIndex = 10,
  )
  val registered_operation_count: Long = 0L,
  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "forbiddenOperationCount",
    schemaIndex = 11,
  )
  val forbidden_operation_count: Long = 0L,
  @WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestsWithoutFieldInstrumentation",
    schemaIndex = 12,
  )
  val requests_without_field_instrumentation: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QueryLatencyStats, Nothing>(ADAPTER, unknownFields) {
  // The list properties are declared in the body so that the stored value is the immutableCopyOf
  // result rather than the caller's list. PACKED SINT64 writes all entries as one length-delimited
  // run of zigzag varints, so small negative values stay short: -1 encodes as 1 and 1 as 2.
  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#SINT64",
    label = WireField.Label.PACKED,
    jsonName = "latencyCount",
    schemaIndex = 0,
  )
  val latency_count: List<Long> = immutableCopyOf("latency_count", latency_count)

  // Uses the same packed signed encoding as latency_count, under tag 14. An empty list adds
  // nothing to the encoding and is hidden by toString.
  @WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#SINT64",
    label = WireField.Label.PACKED,
    jsonName = "cacheLatencyCount",
    schemaIndex = 5,
  )
  val cache_latency_count: List<Long> = immutableCopyOf("cache_latency_count", cache_latency_count)

  // Packed signed list under tag 15, with schemaIndex 8 matching its place in the constructor.
  @WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#SINT64",
    label = WireField.Label.PACKED,
    jsonName = "publicCacheTtlCount",
    schemaIndex = 8,
  )
  val public_cache_ttl_count: List<Long> = immutableCopyOf("public_cache_ttl_count", public_cache_ttl_count)

  // Packed signed list under tag 16, with schemaIndex 9 matching its place in the constructor.
  @WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#SINT64",
    label = WireField.Label.PACKED,
    jsonName = "privateCacheTtlCount",
    schemaIndex = 9,
  )
  val private_cache_ttl_count: List<Long> = immutableCopyOf("private_cache_ttl_count", private_cache_ttl_count)

  // HIDDEN keeps newBuilder out of Kotlin source entirely. Any call that still reaches it throws
  // AssertionError, so new values must come from the constructor or from copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared first, so two messages with identical known fields differ if only
  // one carried unrecognised bytes from decoding. Lists compare element by element in order, and
  // root_error_stats uses its own equals, with null equal only to null.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QueryLatencyStats) return false
    if (unknownFields != other.unknownFields) return false
    if (latency_count != other.latency_count) return false
    if (request_count != other.request_count) return false
    if (cache_hits != other.cache_hits) return false
    if (persisted_query_hits != other.persisted_query_hits) return false
    if (persisted_query_misses != other.persisted_query_misses) return false
    if (cache_latency_count != other.cache_latency_count) return false
    if (root_error_stats != other.root_error_stats) return false
    if (requests_with_errors_count != other.requests_with_errors_count) return false
    if (public_cache_ttl_count != other.public_cache_ttl_count) return false
    if (private_cache_ttl_count != other.private_cache_ttl_count) return false
    if (registered_operation_count != other.registered_operation_count) return false
    if (forbidden_operation_count != other.forbidden_operation_count) return false
    if (requests_without_field_instrumentation != other.requests_without_field_instrumentation) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
  // message whose hash really is 0 is recomputed on every call. Caching holds because every
  // property is a val and the lists are immutable copies. Each step multiplies by 37 and adds the
  // next field: after an unknownFields hash h, a latency_count hash l gives h*37+l. A Long hashes
  // as its two 32-bit halves xored together, so request_count 5 adds 5.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + latency_count.hashCode()
      result = result * 37 + request_count.hashCode()
      result = result * 37 + cache_hits.hashCode()
      result = result * 37 + persisted_query_hits.hashCode()
      result = result * 37 + persisted_query_misses.hashCode()
      result = result * 37 + cache_latency_count.hashCode()
      result = result * 37 + (root_error_stats?.hashCode() ?: 0)
      result = result * 37 + requests_with_errors_count.hashCode()
      result = result * 37 + public_cache_ttl_count.hashCode()
      result = result * 37 + private_cache_ttl_count.hashCode()
      result = result * 37 + registered_operation_count.hashCode()
      result = result * 37 + forbidden_operation_count.hashCode()
      result = result * 37 + requests_without_field_instrumentation.hashCode()
      hashCode = result
    }
    return result
  }

  // Empty lists and a null root_error_stats are left out, while every Long counter is printed even
  // when it is 0. With only request_count = 3 set, the output starts
  // QueryLatencyStats{request_count=3, cache_hits=0 and ends
  // requests_without_field_instrumentation=0}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (latency_count.isNotEmpty()) result += """latency_count=$latency_count"""
    result += """request_count=$request_count"""
    result += """cache_hits=$cache_hits"""
    result += """persisted_query_hits=$persisted_query_hits"""
    result += """persisted_query_misses=$persisted_query_misses"""
    if (cache_latency_count.isNotEmpty()) result += """cache_latency_count=$cache_latency_count"""
    if (root_error_stats != null) result += """root_error_stats=$root_error_stats"""
    result += """requests_with_errors_count=$requests_with_errors_count"""
    if (public_cache_ttl_count.isNotEmpty()) result += """public_cache_ttl_count=$public_cache_ttl_count"""
    if (private_cache_ttl_count.isNotEmpty()) result += """private_cache_ttl_count=$private_cache_ttl_count"""
    result += """registered_operation_count=$registered_operation_count"""
    result += """forbidden_operation_count=$forbidden_operation_count"""
    result += """requests_without_field_instrumentation=$requests_without_field_instrumentation"""
    return result.joinToString(prefix = "QueryLatencyStats{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to this instance's value, so copy(cache_hits = 2) changes only that
  // counter. List arguments pass through the constructor again and are stored as new
  // immutableCopyOf results. unknownFields is kept unless it is replaced.
  fun copy(
    latency_count: List<Long> = this.latency_count,
    request_count: Long = this.request_count,
    cache_hits: Long = this.cache_hits,
    persisted_query_hits: Long = this.persisted_query_hits,
    persisted_query_misses: Long = this.persisted_query_misses,
    cache_latency_count: List<Long> = this.cache_latency_count,
    root_error_stats: PathErrorStats? = this.root_error_stats,
    requests_with_errors_count: Long = this.requests_with_errors_count,
    public_cache_ttl_count: List<Long> = this.public_cache_ttl_count,
    private_cache_ttl_count: List<Long> = this.private_cache_ttl_count,
    registered_operation_count: Long = this.registered_operation_count,
    forbidden_operation_count: Long = this.forbidden_operation_count,
    requests_without_field_instrumentation: Long = this.requests_without_field_instrumentation,
    unknownFields: ByteString = this.unknownFields,
  ): QueryLatencyStats = QueryLatencyStats(latency_count, request_count, cache_hits, persisted_query_hits,
      persisted_query_misses, cache_latency_count, root_error_stats, requests_with_errors_count,
      public_cache_ttl_count, private_cache_ttl_count, registered_operation_count, forbidden_operation_count,
      requests_without_field_instrumentation, unknownFields)

  companion object {
    // JvmField exposes ADAPTER as a static field for Java callers. LENGTH_DELIMITED is how this
    // message is framed when nested inside another, and PROTO_3 selects proto3 rules such as
    // omitting default values.
    @JvmField
    val ADAPTER: ProtoAdapter<QueryLatencyStats> = QueryLatencyStatsAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      QueryLatencyStats::class,
      Syntax.PROTO_3,
    )

    // Fixed version id for Java serialization of instances.
    private const val serialVersionUID: Long = 0L
  }
}
