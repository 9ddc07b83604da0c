/*
 * Serializes QueryLatencyStats to and from protobuf bytes with the Wire runtime, and also produces
 * redacted copies. encodedSize, the forward encode and the reverse encode all apply the same skip
 * rules: a uint64 counter is left out when it is 0, root_error_stats is left out when it is null,
 * and each sint64 list goes to the packed adapter. The reverse encode emits the fields in exactly
 * the opposite order to the forward one, so both produce the same byte layout. decode reads tags
 * until the message ends and keeps any unrecognised tags as unknownFields, which both encoders
 * write back out.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/**
 * The constructor is internal, so callers get an instance from the generated code. The type URL,
 * the null identity value and the "reports.proto" source path are fixed here for every instance.
 */
public class QueryLatencyStatsAdapter internal constructor(
  encoding: FieldEncoding,
  type: KClass<QueryLatencyStats>,
  syntax: Syntax,
) : ProtoAdapter<QueryLatencyStats>(
  encoding,
  type,
  "type.googleapis.com/com.apollographql.execution.reporting.QueryLatencyStats",
  syntax,
  null,
  "reports.proto"
) {
  /**
   * The total must match exactly what encode writes. The skip conditions here therefore have to
   * stay in step with both encode methods, or a length prefix computed from this size would not
   * match the bytes that follow it.
   */
  public override fun encodedSize(`value`: QueryLatencyStats): Int {
    var size = value.unknownFields.size
    // Fields are sized in declaration order, not tag order, which is why tag 13 comes before tag
    // 2. SINT64 uses zigzag coding, so small negative values stay short: -1 becomes 1 and takes
    // one byte.
    size += ProtoAdapter.SINT64.asPacked().encodedSizeWithTag(13, value.latency_count)
    // A zero counter is skipped, so it costs nothing and decodes back to the 0 default. For
    // example, request_count 300 costs one key byte plus two varint bytes, which is 3 bytes.
    if (value.request_count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(2,
        value.request_count)
    if (value.cache_hits != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.cache_hits)
    if (value.persisted_query_hits != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(4, value.persisted_query_hits)
    if (value.persisted_query_misses != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(5, value.persisted_query_misses)
    size += ProtoAdapter.SINT64.asPacked().encodedSizeWithTag(14, value.cache_latency_count)
    // The nested message's size includes its own tag and length prefix, both computed by
    // PathErrorStats.ADAPTER.
    if (value.root_error_stats != null) size +=
        PathErrorStats.ADAPTER.encodedSizeWithTag(7, value.root_error_stats)
    if (value.requests_with_errors_count != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(8, value.requests_with_errors_count)
    size += ProtoAdapter.SINT64.asPacked().encodedSizeWithTag(15, value.public_cache_ttl_count)
    size += ProtoAdapter.SINT64.asPacked().encodedSizeWithTag(16, value.private_cache_ttl_count)
    if (value.registered_operation_count != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(11, value.registered_operation_count)
    if (value.forbidden_operation_count != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(12, value.forbidden_operation_count)
    if (value.requests_without_field_instrumentation != 0L) size +=
        ProtoAdapter.UINT64.encodedSizeWithTag(17, value.requests_without_field_instrumentation)
    return size
  }

  /**
   * Writes the fields in the same order and under the same conditions as encodedSize.
   */
  public override fun encode(writer: ProtoWriter, `value`: QueryLatencyStats): Unit {
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 13, value.latency_count)
    if (value.request_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2,
        value.request_count)
    if (value.cache_hits != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.cache_hits)
    if (value.persisted_query_hits != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
        value.persisted_query_hits)
    if (value.persisted_query_misses != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
        value.persisted_query_misses)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 14, value.cache_latency_count)
    if (value.root_error_stats != null) PathErrorStats.ADAPTER.encodeWithTag(writer, 7,
        value.root_error_stats)
    if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 8,
        value.requests_with_errors_count)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 15, value.public_cache_ttl_count)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 16, value.private_cache_ttl_count)
    if (value.registered_operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 11,
        value.registered_operation_count)
    if (value.forbidden_operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 12,
        value.forbidden_operation_count)
    if (value.requests_without_field_instrumentation != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 17,
        value.requests_without_field_instrumentation)
    // Unknown fields kept from an earlier decode go out last, so data this adapter does not
    // recognise survives a decode and re-encode.
    writer.writeBytes(value.unknownFields)
  }

  /**
   * The reverse writer fills its buffer from the end toward the start, so each step runs in the
   * exact reverse of the forward encode. Writing unknownFields first makes them land last. Any
   * change to the field order in one encode method must be mirrored in the other.
   */
  public override fun encode(writer: ReverseProtoWriter, `value`: QueryLatencyStats): Unit {
    writer.writeBytes(value.unknownFields)
    if (value.requests_without_field_instrumentation != 0L) ProtoAdapter.UINT64.encodeWithTag(writer,
        17, value.requests_without_field_instrumentation)
    if (value.forbidden_operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 12,
        value.forbidden_operation_count)
    if (value.registered_operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 11,
        value.registered_operation_count)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 16, value.private_cache_ttl_count)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 15, value.public_cache_ttl_count)
    if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 8,
        value.requests_with_errors_count)
    if (value.root_error_stats != null) PathErrorStats.ADAPTER.encodeWithTag(writer, 7,
        value.root_error_stats)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 14, value.cache_latency_count)
    if (value.persisted_query_misses != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
        value.persisted_query_misses)
    if (value.persisted_query_hits != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4,
        value.persisted_query_hits)
    if (value.cache_hits != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.cache_hits)
    if (value.request_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.request_count)
    ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 13, value.latency_count)
  }

  /**
   * Each local starts at the proto3 default, 0 or null, so a field absent from the input decodes
   * to that default. List locals stay null until their tag first appears.
   */
  public override fun decode(reader: ProtoReader): QueryLatencyStats {
    var latency_count: MutableList<Long>? = null
    var request_count: Long = 0L
    var cache_hits: Long = 0L
    var persisted_query_hits: Long = 0L
    var persisted_query_misses: Long = 0L
    var cache_latency_count: MutableList<Long>? = null
    var root_error_stats: PathErrorStats? = null
    var requests_with_errors_count: Long = 0L
    var public_cache_ttl_count: MutableList<Long>? = null
    var private_cache_ttl_count: MutableList<Long>? = null
    var registered_operation_count: Long = 0L
    var forbidden_operation_count: Long = 0L
    var requests_without_field_instrumentation: Long = 0L
    // The token from beginMessage must be passed to endMessageAndGetUnknownFields at the end.
    // nextTag returns -1 when the message's bytes run out, and any tag not matched below is handed
    // to readUnknownField and buffered in the reader.
    val token = reader.beginMessage()
    while (true) {
      when (val tag = reader.nextTag()) {
        -1 -> break
        // Each pass reads one sint64 element and appends it. On the first element the list is
        // allocated, sized from the reader's minimum byte length for the field divided by the
        // one-byte minimum per varint. For example, a 10-byte packed run gives capacity 10,
        // because it cannot hold more than 10 elements.
        13 -> latency_count?.add(ProtoAdapter.SINT64.decode(reader)) ?: run {
            // each packed varint takes at least one byte
            val minimumByteSize = 1
            // The Long byte count is capped at Int.MAX_VALUE before toInt, so a huge length cannot
            // wrap around to a negative capacity.
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            latency_count = ArrayList(initialCapacity)
            latency_count?.add(ProtoAdapter.SINT64.decode(reader))
          }
        // When a scalar tag appears more than once, the last value read wins.
        2 -> request_count = ProtoAdapter.UINT64.decode(reader)
        3 -> cache_hits = ProtoAdapter.UINT64.decode(reader)
        4 -> persisted_query_hits = ProtoAdapter.UINT64.decode(reader)
        5 -> persisted_query_misses = ProtoAdapter.UINT64.decode(reader)
        // Uses the same lazy allocation and capacity rule as latency_count, applied to tag 14.
        14 -> cache_latency_count?.add(ProtoAdapter.SINT64.decode(reader)) ?: run {
            val minimumByteSize = 1
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            cache_latency_count = ArrayList(initialCapacity)
            cache_latency_count?.add(ProtoAdapter.SINT64.decode(reader))
          }
        // A second occurrence of tag 7 replaces the earlier PathErrorStats instead of merging with
        // it.
        7 -> root_error_stats = PathErrorStats.ADAPTER.decode(reader)
        8 -> requests_with_errors_count = ProtoAdapter.UINT64.decode(reader)
        // Tags 15 and 16 follow the same lazy list pattern as tag 13.
        15 -> public_cache_ttl_count?.add(ProtoAdapter.SINT64.decode(reader)) ?: run {
            val minimumByteSize = 1
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            public_cache_ttl_count = ArrayList(initialCapacity)
            public_cache_ttl_count?.add(ProtoAdapter.SINT64.decode(reader))
          }
        16 -> private_cache_ttl_count?.add(ProtoAdapter.SINT64.decode(reader)) ?: run {
            val minimumByteSize = 1
            val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            private_cache_ttl_count = ArrayList(initialCapacity)
            private_cache_ttl_count?.add(ProtoAdapter.SINT64.decode(reader))
          }
        11 -> registered_operation_count = ProtoAdapter.UINT64.decode(reader)
        12 -> forbidden_operation_count = ProtoAdapter.UINT64.decode(reader)
        17 -> requests_without_field_instrumentation = ProtoAdapter.UINT64.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Lists that never appeared become emptyList(), so the built message never holds a null list.
    // The unknown bytes come from the token opened at beginMessage.
    return QueryLatencyStats(
      latency_count = latency_count ?: emptyList(),
      request_count = request_count,
      cache_hits = cache_hits,
      persisted_query_hits = persisted_query_hits,
      persisted_query_misses = persisted_query_misses,
      cache_latency_count = cache_latency_count ?: emptyList(),
      root_error_stats = root_error_stats,
      requests_with_errors_count = requests_with_errors_count,
      public_cache_ttl_count = public_cache_ttl_count ?: emptyList(),
      private_cache_ttl_count = private_cache_ttl_count ?: emptyList(),
      registered_operation_count = registered_operation_count,
      forbidden_operation_count = forbidden_operation_count,
      requests_without_field_instrumentation = requests_without_field_instrumentation,
      unknownFields = reader.endMessageAndGetUnknownFields(token),
    )
  }

  /**
   * Produces a copy in which the nested error stats are redacted by their own adapter and all
   * unknown bytes are dropped. The numeric counters and the sint64 lists are copied unchanged.
   */
  public override fun redact(`value`: QueryLatencyStats): QueryLatencyStats = value.copy(
      root_error_stats = value.root_error_stats?.let(PathErrorStats.ADAPTER::redact),
      unknownFields = ByteString.EMPTY)
}
