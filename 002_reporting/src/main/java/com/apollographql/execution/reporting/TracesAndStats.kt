/*
 * Holds one report payload as an immutable protobuf message with two lists of Trace, a list of
 * ContextualizedStats and a map from string keys to ReferencedFieldsForType, and converts it to
 * and from the wire format through the companion ADAPTER. The constructor wraps each collection
 * with immutableCopyOf, and equals, hashCode and toString read those properties together with
 * unknownFields. ADAPTER's encode writes the fields and then unknownFields. Its decode gathers the
 * tagged entries back into collections, and any tag it does not recognise is kept as raw bytes in
 * unknownFields, so re-encoding writes those bytes again. New values come from the constructor or
 * copy, because newBuilder always throws.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

class TracesAndStats(
  trace: List<Trace> = emptyList(),
  stats_with_context: List<ContextualizedStats> = emptyList(),
  referenced_fields_by_type: Map<String, ReferencedFieldsForType> = emptyMap(),
  internal_traces_contributing_to_stats: List<Trace> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TracesAndStats, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.apollographql.execution.reporting.Trace#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val trace: List<Trace> = immutableCopyOf("trace", trace)

  @field:WireField(
    tag = 2,
    adapter = "com.apollographql.execution.reporting.ContextualizedStats#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "statsWithContext",
    schemaIndex = 1,
  )
  val stats_with_context: List<ContextualizedStats> = immutableCopyOf("stats_with_context", stats_with_context)

  /**
   * Declaration order follows schemaIndex rather than tag number, so this map (tag 4) comes before
   * the tag 3 list, and both encode methods write tag 4 before tag 3.
   */
  @field:WireField(
    tag = 4,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.apollographql.execution.reporting.ReferencedFieldsForType#ADAPTER",
    jsonName = "referencedFieldsByType",
    schemaIndex = 2,
  )
  val referenced_fields_by_type: Map<String, ReferencedFieldsForType> = immutableCopyOf("referenced_fields_by_type", referenced_fields_by_type)

  @field:WireField(
    tag = 3,
    adapter = "com.apollographql.execution.reporting.Trace#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "internalTracesContributingToStats",
    schemaIndex = 3,
  )
  val internal_traces_contributing_to_stats: List<Trace> = immutableCopyOf("internal_traces_contributing_to_stats", internal_traces_contributing_to_stats)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, so copy or the constructor is the only way to derive a changed
   * message.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TracesAndStats) return false
    // unknownFields is compared before the collections, so two messages with equal known fields
    // but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (trace != other.trace) return false
    if (stats_with_context != other.stats_with_context) return false
    if (referenced_fields_by_type != other.referenced_fields_by_type) return false
    if (internal_traces_contributing_to_stats != other.internal_traces_contributing_to_stats) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode property, and 0 means "not computed yet". A
   * message whose combined hash really is 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash: with an
      // unknownFields hash of 2 and a trace hash of 5, the running value becomes 2*37+5 = 79
      // before stats_with_context is folded in.
      result = result * 37 + trace.hashCode()
      result = result * 37 + stats_with_context.hashCode()
      result = result * 37 + referenced_fields_by_type.hashCode()
      result = result * 37 + internal_traces_contributing_to_stats.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty collections are left out, so a message with every field empty prints as
   * "TracesAndStats{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (trace.isNotEmpty()) result += """trace=$trace"""
    if (stats_with_context.isNotEmpty()) result += """stats_with_context=$stats_with_context"""
    if (referenced_fields_by_type.isNotEmpty()) result += """referenced_fields_by_type=$referenced_fields_by_type"""
    if (internal_traces_contributing_to_stats.isNotEmpty()) result += """internal_traces_contributing_to_stats=$internal_traces_contributing_to_stats"""
    return result.joinToString(prefix = "TracesAndStats{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to this message's current value, so copy(trace = t) replaces only
   * trace and keeps the other fields and unknownFields.
   */
  fun copy(
    trace: List<Trace> = this.trace,
    stats_with_context: List<ContextualizedStats> = this.stats_with_context,
    referenced_fields_by_type: Map<String, ReferencedFieldsForType> = this.referenced_fields_by_type,
    internal_traces_contributing_to_stats: List<Trace> = this.internal_traces_contributing_to_stats,
    unknownFields: ByteString = this.unknownFields,
  ): TracesAndStats = TracesAndStats(trace, stats_with_context, referenced_fields_by_type, internal_traces_contributing_to_stats, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TracesAndStats> = object : ProtoAdapter<TracesAndStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      TracesAndStats::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.TracesAndStats",
      Syntax.PROTO_3,
      null,
      "reports.proto"
    ) {
      // Built once on first use and shared by encodedSize, encode and decode. Entries are keyed
      // with ProtoAdapter.STRING and have ReferencedFieldsForType values.
      private val referenced_fields_by_typeAdapter: ProtoAdapter<Map<String, ReferencedFieldsForType>> by lazy {
        ProtoAdapter.newMapAdapter(
            ProtoAdapter.STRING,
            ReferencedFieldsForType.ADAPTER
        )
      }

      // The total is the raw unknown bytes plus, for each field, the tagged size of every list
      // element or map entry. It must agree with the bytes produced by encode for the same value.
      override fun encodedSize(value: TracesAndStats): Int {
        var size = value.unknownFields.size
        size += Trace.ADAPTER.asRepeated().encodedSizeWithTag(1, value.trace)
        size += ContextualizedStats.ADAPTER.asRepeated().encodedSizeWithTag(2, value.stats_with_context)
        size += referenced_fields_by_typeAdapter.encodedSizeWithTag(4, value.referenced_fields_by_type)
        size += Trace.ADAPTER.asRepeated().encodedSizeWithTag(3, value.internal_traces_contributing_to_stats)
        return size
      }

      // Fields go out in the order 1, 2, 4, 3, and the retained unknown bytes go last.
      override fun encode(writer: ProtoWriter, value: TracesAndStats) {
        Trace.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.trace)
        ContextualizedStats.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.stats_with_context)
        referenced_fields_by_typeAdapter.encodeWithTag(writer, 4, value.referenced_fields_by_type)
        Trace.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.internal_traces_contributing_to_stats)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so these calls run in exactly
      // the reverse order of the forward encode to produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: TracesAndStats) {
        writer.writeBytes(value.unknownFields)
        Trace.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.internal_traces_contributing_to_stats)
        referenced_fields_by_typeAdapter.encodeWithTag(writer, 4, value.referenced_fields_by_type)
        ContextualizedStats.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.stats_with_context)
        Trace.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.trace)
      }

      override fun decode(reader: ProtoReader): TracesAndStats {
        val trace = mutableListOf<Trace>()
        val stats_with_context = mutableListOf<ContextualizedStats>()
        val referenced_fields_by_type = mutableMapOf<String, ReferencedFieldsForType>()
        val internal_traces_contributing_to_stats = mutableListOf<Trace>()
        // forEachTag runs the block once per field occurrence and returns the bytes that
        // readUnknownField collected for unrecognised tags.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Repeated tags append one element per occurrence, so three tag 1 entries on the wire
            // yield a three-element trace list in wire order.
            1 -> trace.add(Trace.ADAPTER.decode(reader))
            2 -> stats_with_context.add(ContextualizedStats.ADAPTER.decode(reader))
            // Each map entry on the wire decodes to a small map that is merged in, so a key seen
            // twice keeps the value read last.
            4 -> referenced_fields_by_type.putAll(referenced_fields_by_typeAdapter.decode(reader))
            3 -> internal_traces_contributing_to_stats.add(Trace.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TracesAndStats(
          trace = trace,
          stats_with_context = stats_with_context,
          referenced_fields_by_type = referenced_fields_by_type,
          internal_traces_contributing_to_stats = internal_traces_contributing_to_stats,
          unknownFields = unknownFields
        )
      }

      // Redaction is applied to each list element and map value with that type's own adapter, and
      // unknownFields is cleared to empty.
      override fun redact(value: TracesAndStats): TracesAndStats = value.copy(
        trace = value.trace.redactElements(Trace.ADAPTER),
        stats_with_context = value.stats_with_context.redactElements(ContextualizedStats.ADAPTER),
        referenced_fields_by_type = value.referenced_fields_by_type.redactElements(ReferencedFieldsForType.ADAPTER),
        internal_traces_contributing_to_stats = value.internal_traces_contributing_to_stats.redactElements(Trace.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
