/*
 * Holds one protobuf message that pairs an optional StatsContext with a map from string keys to
 * TypeStat values, and serializes it through Wire. The constructor stores the map through
 * immutableCopyOf. Equality, hashing and toString all cover the context, the map and any unknown
 * field bytes. The companion ADAPTER writes tag 1, then tag 2, then the unknown bytes. Decoding
 * merges the map records it reads and keeps any unrecognized tags so they are written back out on
 * encode.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class ContextualizedTypeStats(
  @field:WireField(
    tag = 1,
    adapter = "com.apollographql.execution.reporting.StatsContext#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val context: StatsContext? = null,
  per_type_stat: Map<String, TypeStat> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ContextualizedTypeStats, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.apollographql.execution.reporting.TypeStat#ADAPTER",
    schemaIndex = 1,
    jsonName = "perTypeStat",
  )
  /**
   * The map is declared in the body rather than as a constructor val so it can hold the result of
   * immutableCopyOf over the argument; the string names the field.
   */
  val per_type_stat: Map<String, TypeStat> = immutableCopyOf("per_type_stat", per_type_stat)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Calling this always throws AssertionError, and it is hidden from Kotlin callers; use copy to
   * derive changed instances instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContextualizedTypeStats) return false
    return unknownFields == other.unknownFields
        && context == other.context
        && per_type_stat == other.per_type_stat
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly equals 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null context adds 0; with unknown-field hash h and map hash m and no context the result
      // is (h*37+0)*37+m.
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + per_type_stat.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null context and an empty map are left out, so an instance with neither prints
    // ContextualizedTypeStats{}.
    if (context != null) result += """context=$context"""
    if (per_type_stat.isNotEmpty()) result += """per_type_stat=$per_type_stat"""
    return result.joinToString(prefix = "ContextualizedTypeStats{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument left out keeps this instance's current value, so copy(context = null) changes
   * only the context.
   */
  fun copy(
    context: StatsContext? = this.context,
    per_type_stat: Map<String, TypeStat> = this.per_type_stat,
    unknownFields: ByteString = this.unknownFields,
  ): ContextualizedTypeStats = ContextualizedTypeStats(context, per_type_stat, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<ContextualizedTypeStats> = object :
        ProtoAdapter<ContextualizedTypeStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      ContextualizedTypeStats::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.ContextualizedTypeStats", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // The map adapter is built lazily, so TypeStat.ADAPTER is first read here only when the
      // adapter is first used.
      private val per_type_statAdapter: ProtoAdapter<Map<String, TypeStat>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, TypeStat.ADAPTER)
      }

      override fun encodedSize(value: ContextualizedTypeStats): Int {
        var size = value.unknownFields.size
        if (value.context != null) size += StatsContext.ADAPTER.encodedSizeWithTag(1, value.context)
        size += per_type_statAdapter.encodedSizeWithTag(2, value.per_type_stat)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ContextualizedTypeStats) {
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 1, value.context)
        per_type_statAdapter.encodeWithTag(writer, 2, value.per_type_stat)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backward, so fields are written in the
      // opposite order to produce the same layout as the forward encode: tag 1, tag 2, then the
      // unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: ContextualizedTypeStats) {
        writer.writeBytes(value.unknownFields)
        per_type_statAdapter.encodeWithTag(writer, 2, value.per_type_stat)
        if (value.context != null) StatsContext.ADAPTER.encodeWithTag(writer, 1, value.context)
      }

      override fun decode(reader: ProtoReader): ContextualizedTypeStats {
        var context: StatsContext? = null
        val per_type_stat = mutableMapOf<String, TypeStat>()
        // forEachTag returns the bytes of every tag handed to readUnknownField, and these become
        // the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last context read replaces the earlier ones.
            1 -> context = StatsContext.ADAPTER.decode(reader)
            // Each tag-2 record is merged into the accumulating map, so a key seen again replaces
            // its earlier value.
            2 -> per_type_stat.putAll(per_type_statAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContextualizedTypeStats(
          context = context,
          per_type_stat = per_type_stat,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the context and into every map value, and it discards the unknown
      // field bytes.
      override fun redact(value: ContextualizedTypeStats): ContextualizedTypeStats = value.copy(
        context = value.context?.let(StatsContext.ADAPTER::redact),
        per_type_stat = value.per_type_stat.redactElements(TypeStat.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
