/*
 * Bundles a stats context, its query latency stats and per-type statistics keyed by type name into
 * one immutable proto3 message. The tags differ from ContextualizedQueryLatencyStats: here context
 * is tag 1 and latency stats tag 2. The map sits on tag 3 with string keys and TypeStat values.
 * The companion ADAPTER sizes, encodes and decodes the three fields in tag order and keeps
 * unrecognised tags as unknownFields bytes. decode builds the map in a mutable map and hands it to
 * the constructor, which stores its own copy.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class ContextualizedStats(
  @field:WireField(
    tag = 1,
    adapter = "com.apollographql.execution.reporting.StatsContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val context: StatsContext? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.apollographql.execution.reporting.QueryLatencyStats#ADAPTER",
    jsonName = "queryLatencyStats",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val query_latency_stats: QueryLatencyStats? = null,
  per_type_stat: Map<String, TypeStat> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContextualizedStats, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.apollographql.execution.reporting.TypeStat#ADAPTER",
    jsonName = "perTypeStat",
    schemaIndex = 2,
  )
  /**
   * Copied through immutableCopyOf under the field name, so later changes to the passed map, such
   * as the mutable map built in decode, do not reach this message.
   */
  public val per_type_stat: Map<String, TypeStat> = immutableCopyOf("per_type_stat", per_type_stat)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are changed only by building a new one through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes and map contents are both compared. Map equality ignores entry order, so maps
   * with the same entries match however they were filled.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContextualizedStats) return false
    if (unknownFields != other.unknownFields) return false
    if (context != other.context) return false
    if (query_latency_stats != other.query_latency_stats) return false
    if (per_type_stat != other.per_type_stat) return false
    return true
  }

  override fun hashCode(): Int {
    // Same cached-hash scheme as the other message, with the map hash folded in last. For example,
    // hashes 0, 2, 3 and 4 give ((0*37+2)*37+3)*37+4 = 2853.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + (query_latency_stats?.hashCode() ?: 0)
      result = result * 37 + per_type_stat.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (context != null) result += """context=$context"""
    if (query_latency_stats != null) result += """query_latency_stats=$query_latency_stats"""
    // An empty map is left out of the text, just like a null field.
    if (per_type_stat.isNotEmpty()) result += """per_type_stat=$per_type_stat"""
    return result.joinToString(prefix = "ContextualizedStats{", separator = ", ", postfix = "}")
  }

  public fun copy(
    context: StatsContext? = this.context,
    query_latency_stats: QueryLatencyStats? = this.query_latency_stats,
    per_type_stat: Map<String, TypeStat> = this.per_type_stat,
    unknownFields: ByteString = this.unknownFields,
  ): ContextualizedStats = ContextualizedStats(context, query_latency_stats, per_type_stat,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContextualizedStats> = object :
        ProtoAdapter<ContextualizedStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContextualizedStats::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.ContextualizedStats", 
      PROTO_3, 
      null,
      "reports.proto"
    ) {
      // Built on first use. It treats the map as repeated tag-3 entries, each holding a string key
      // and a TypeStat value.
      private val per_type_statAdapter: ProtoAdapter<Map<String, TypeStat>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, TypeStat.ADAPTER)
      }

      public override fun encodedSize(`value`: ContextualizedStats): Int {
        var size = value.unknownFields.size
        if (value.context != null) size += StatsContext.ADAPTER.encodedSizeWithTag(1, value.context)
        if (value.query_latency_stats != null) size +=
            QueryLatencyStats.ADAPTER.encodedSizeWithTag(2, value.query_latency_stats)
        // No null check is needed because the map is never null; the adapter sizes each entry as
        // its own tagged record.
        size += per_type_statAdapter.encodedSizeWithTag(3, value.per_type_stat)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ContextualizedStats): Unit {
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 1, value.context)
        if (value.query_latency_stats != null)
            QueryLatencyStats.ADAPTER.encodeWithTag(writer, 2, value.query_latency_stats)
        // Map entries go after the two optional fields, keeping tag order 1, 2, 3 before the
        // unknown bytes.
        per_type_statAdapter.encodeWithTag(writer, 3, value.per_type_stat)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ContextualizedStats): Unit {
        // The reverse writer builds output from the end, so unknown bytes, then the map, then tags
        // 2 and 1 are written in the opposite order of the forward encode.
        writer.writeBytes(value.unknownFields)
        per_type_statAdapter.encodeWithTag(writer, 3, value.per_type_stat)
        if (value.query_latency_stats != null)
            QueryLatencyStats.ADAPTER.encodeWithTag(writer, 2, value.query_latency_stats)
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 1, value.context)
      }

      public override fun decode(reader: ProtoReader): ContextualizedStats {
        var context: StatsContext? = null
        var query_latency_stats: QueryLatencyStats? = null
        // Entries from every tag-3 record collect here, so a key seen twice keeps the later value.
        val per_type_stat = mutableMapOf<String, TypeStat>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> context = StatsContext.ADAPTER.decode(reader)
            2 -> query_latency_stats = QueryLatencyStats.ADAPTER.decode(reader)
            // Each tag-3 record decodes to its own small map, which putAll merges into the running
            // result.
            3 -> per_type_stat.putAll(per_type_statAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContextualizedStats(
          context = context,
          query_latency_stats = query_latency_stats,
          per_type_stat = per_type_stat,
          unknownFields = unknownFields
        )
      }

      // Keys are kept as they are, while redactElements passes every TypeStat value through its
      // adapter's redact. Unknown bytes are dropped, as in the other message.
      public override fun redact(`value`: ContextualizedStats): ContextualizedStats = value.copy(
        context = value.context?.let(StatsContext.ADAPTER::redact),
        query_latency_stats = value.query_latency_stats?.let(QueryLatencyStats.ADAPTER::redact),
        per_type_stat = value.per_type_stat.redactElements(TypeStat.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
