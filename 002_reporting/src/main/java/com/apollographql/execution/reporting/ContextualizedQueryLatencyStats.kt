/*
 * Pairs one query's latency statistics with the stats context they were collected under, as an
 * immutable proto3 message. Tag 1 holds the QueryLatencyStats and tag 2 the StatsContext. A null
 * field is neither written nor counted in the size. The companion ADAPTER does all the wire work:
 * encodedSize, both encode paths and decode walk the same two tags. Tags it does not recognise are
 * kept as raw unknownFields bytes, so they survive a decode and re-encode. redact drops those
 * bytes and passes each nested message to its own adapter.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class ContextualizedQueryLatencyStats(
  @field:WireField(
    tag = 1,
    adapter = "com.apollographql.execution.reporting.QueryLatencyStats#ADAPTER",
    jsonName = "queryLatencyStats",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val query_latency_stats: QueryLatencyStats? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.apollographql.execution.reporting.StatsContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val context: StatsContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContextualizedQueryLatencyStats, Nothing>(ADAPTER, unknownFields) {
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
   * unknownFields take part in equality, so two messages with equal known fields but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContextualizedQueryLatencyStats) return false
    if (unknownFields != other.unknownFields) return false
    if (query_latency_stats != other.query_latency_stats) return false
    if (context != other.context) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Fields
    // are folded with multiplier 37. For example, unknown hash 0, stats hash 5 and a null context
    // give (0*37+5)*37+0 = 185.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (query_latency_stats?.hashCode() ?: 0)
      result = result * 37 + (context?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are skipped, so a message with neither field set prints as
    // ContextualizedQueryLatencyStats{}.
    if (query_latency_stats != null) result += """query_latency_stats=$query_latency_stats"""
    if (context != null) result += """context=$context"""
    return result.joinToString(prefix = "ContextualizedQueryLatencyStats{", separator = ", ", postfix = "}")
  }

  public fun copy(
    query_latency_stats: QueryLatencyStats? = this.query_latency_stats,
    context: StatsContext? = this.context,
    unknownFields: ByteString = this.unknownFields,
  ): ContextualizedQueryLatencyStats =
      ContextualizedQueryLatencyStats(query_latency_stats, context, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContextualizedQueryLatencyStats> = object :
        ProtoAdapter<ContextualizedQueryLatencyStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContextualizedQueryLatencyStats::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.ContextualizedQueryLatencyStats", 
      PROTO_3, 
      null,
      "reports.proto"
    ) {
      public override fun encodedSize(`value`: ContextualizedQueryLatencyStats): Int {
        // Must match exactly what encode writes: the unknown bytes plus each present field with
        // its tag and length prefix.
        var size = value.unknownFields.size
        if (value.query_latency_stats != null) size +=
            QueryLatencyStats.ADAPTER.encodedSizeWithTag(1, value.query_latency_stats)
        if (value.context != null) size += StatsContext.ADAPTER.encodedSizeWithTag(2, value.context)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ContextualizedQueryLatencyStats):
          Unit {
        // The forward writer emits fields in tag order and appends the unknown bytes last.
        if (value.query_latency_stats != null)
            QueryLatencyStats.ADAPTER.encodeWithTag(writer, 1, value.query_latency_stats)
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 2, value.context)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ContextualizedQueryLatencyStats): Unit {
        // ReverseProtoWriter fills its output from the end backwards, so these steps run in the
        // opposite order to the forward encode to produce the same byte sequence.
        writer.writeBytes(value.unknownFields)
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 2, value.context)
        if (value.query_latency_stats != null)
            QueryLatencyStats.ADAPTER.encodeWithTag(writer, 1, value.query_latency_stats)
      }

      public override fun decode(reader: ProtoReader): ContextualizedQueryLatencyStats {
        var query_latency_stats: QueryLatencyStats? = null
        var context: StatsContext? = null
        // forEachTag visits every field on the wire and returns the bytes gathered by
        // readUnknownField. If tag 1 or 2 appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> query_latency_stats = QueryLatencyStats.ADAPTER.decode(reader)
            2 -> context = StatsContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ContextualizedQueryLatencyStats(
          query_latency_stats = query_latency_stats,
          context = context,
          unknownFields = unknownFields
        )
      }

      // Produces a copy safe for logging: each present nested message is redacted by its own
      // adapter, and unknown bytes are discarded because their contents cannot be inspected.
      public override fun redact(`value`: ContextualizedQueryLatencyStats):
          ContextualizedQueryLatencyStats = value.copy(
        query_latency_stats = value.query_latency_stats?.let(QueryLatencyStats.ADAPTER::redact),
        context = value.context?.let(StatsContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
