/*
 * Holds one protobuf (proto3) report message made of a header, a map of TracesAndStats keyed by
 * string, an end time, an operation count and a pre-aggregated flag, and it keeps the bytes of any
 * tags it does not recognise. The companion ADAPTER does all the wire work: it computes sizes,
 * encodes forward and in reverse, decodes and redacts. The class itself supplies value equality, a
 * cached hash, a readable string and copy. On encode, each field left at its proto3 default is
 * skipped. Decode gathers fields into locals and only then builds an immutable Report.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Constructor order follows schemaIndex rather than tag numbers. unknownFields carries the raw
 * bytes of unrecognised tags so that they are written back unchanged when the message is
 * re-encoded.
 */
public class Report(
  @field:WireField(
    tag = 1,
    adapter = "com.apollographql.execution.reporting.ReportHeader#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "header",
    schemaIndex = 0,
  )
  public val header_: ReportHeader? = null,
  traces_per_query: Map<String, TracesAndStats> = emptyMap(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "endTime",
    schemaIndex = 2,
  )
  public val end_time: java.time.Instant? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "operationCount",
    schemaIndex = 3,
  )
  public val operation_count: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "tracesPreAggregated",
    schemaIndex = 4,
  )
  public val traces_pre_aggregated: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Report, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 5,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.apollographql.execution.reporting.TracesAndStats#ADAPTER",
    jsonName = "tracesPerQuery",
    schemaIndex = 1,
  )
  /**
   * The map property is declared in the body, not the constructor, so that the constructor
   * argument can pass through immutableCopyOf before it is stored.
   */
  public val traces_per_query: Map<String, TracesAndStats> =
      immutableCopyOf("traces_per_query", traces_per_query)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Every call to newBuilder throws AssertionError, and it is hidden from Kotlin callers. Use copy
   * to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two reports with identical known fields but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Report) return false
    if (unknownFields != other.unknownFields) return false
    if (header_ != other.header_) return false
    if (traces_per_query != other.traces_per_query) return false
    if (end_time != other.end_time) return false
    if (operation_count != other.operation_count) return false
    if (traces_pre_aggregated != other.traces_pre_aggregated) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache inherited from Message, and 0 means it has not been computed yet. A real
    // hash of 0 is recomputed on every call and gives the same value each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (header_?.hashCode() ?: 0)
      result = result * 37 + traces_per_query.hashCode()
      result = result * 37 + (end_time?.hashCode() ?: 0)
      result = result * 37 + operation_count.hashCode()
      result = result * 37 + traces_pre_aggregated.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null header and end_time and an empty map are left out, but both scalars always appear. For
   * example, a default Report prints as Report{operation_count=0, traces_pre_aggregated=false}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (header_ != null) result += """header_=$header_"""
    if (traces_per_query.isNotEmpty()) result += """traces_per_query=$traces_per_query"""
    if (end_time != null) result += """end_time=$end_time"""
    result += """operation_count=$operation_count"""
    result += """traces_pre_aggregated=$traces_pre_aggregated"""
    return result.joinToString(prefix = "Report{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so only the named fields change, and the result
   * is built through the main constructor.
   */
  public fun copy(
    header_: ReportHeader? = this.header_,
    traces_per_query: Map<String, TracesAndStats> = this.traces_per_query,
    end_time: java.time.Instant? = this.end_time,
    operation_count: Long = this.operation_count,
    traces_pre_aggregated: Boolean = this.traces_pre_aggregated,
    unknownFields: ByteString = this.unknownFields,
  ): Report = Report(header_, traces_per_query, end_time, operation_count, traces_pre_aggregated,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Report> = object :
        ProtoAdapter<Report>(
      FieldEncoding.LENGTH_DELIMITED, 
      Report::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.Report", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // The map adapter is built on first use and handles each entry as a string key with a
      // TracesAndStats value.
      private val traces_per_queryAdapter: ProtoAdapter<Map<String, TracesAndStats>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, TracesAndStats.ADAPTER)}

      // The skip conditions here must match both encode methods exactly, or the computed size will
      // differ from the bytes actually written.
      override fun encodedSize(`value`: Report): Int {
        var size = value.unknownFields.size
        if (value.header_ != null) size += ReportHeader.ADAPTER.encodedSizeWithTag(1, value.header_)
        size += traces_per_queryAdapter.encodedSizeWithTag(5, value.traces_per_query)
        if (value.end_time != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.end_time)
        // The count is encoded as UINT64, so a negative Long is written as a large unsigned varint
        // rather than being rejected.
        if (value.operation_count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(6, value.operation_count)
        if (value.traces_pre_aggregated) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.traces_pre_aggregated)
        return size
      }

      // Fields go out in the order 1, 5, 2, 6, 7, followed by the retained unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: Report) {
        if (value.header_ != null) ReportHeader.ADAPTER.encodeWithTag(writer, 1, value.header_)
        traces_per_queryAdapter.encodeWithTag(writer, 5, value.traces_per_query)
        if (value.end_time != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.end_time)
        if (value.operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.operation_count)
        if (value.traces_pre_aggregated) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.traces_pre_aggregated)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends each write, so calling the steps in the opposite order yields
      // the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: Report) {
        writer.writeBytes(value.unknownFields)
        if (value.traces_pre_aggregated) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.traces_pre_aggregated)
        if (value.operation_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.operation_count)
        if (value.end_time != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.end_time)
        traces_per_queryAdapter.encodeWithTag(writer, 5, value.traces_per_query)
        if (value.header_ != null) ReportHeader.ADAPTER.encodeWithTag(writer, 1, value.header_)
      }

      // A tag seen more than once keeps its last scalar value. Map entries from repeated tag 5
      // accumulate through putAll, and a later duplicate key replaces an earlier one.
      override fun decode(reader: ProtoReader): Report {
        var header_: ReportHeader? = null
        val traces_per_query = mutableMapOf<String, TracesAndStats>()
        var end_time: java.time.Instant? = null
        var operation_count: Long = 0L
        var traces_pre_aggregated: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> header_ = ReportHeader.ADAPTER.decode(reader)
            5 -> traces_per_query.putAll(traces_per_queryAdapter.decode(reader))
            2 -> end_time = ProtoAdapter.INSTANT.decode(reader)
            6 -> operation_count = ProtoAdapter.UINT64.decode(reader)
            7 -> traces_pre_aggregated = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Report(
          header_ = header_,
          traces_per_query = traces_per_query,
          end_time = end_time,
          operation_count = operation_count,
          traces_pre_aggregated = traces_pre_aggregated,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the header, the map values and the end time, and it drops
      // unknownFields. operation_count and traces_pre_aggregated are carried over as they are.
      override fun redact(`value`: Report): Report = value.copy(
        header_ = value.header_?.let(ReportHeader.ADAPTER::redact),
        traces_per_query = value.traces_per_query.redactElements(TracesAndStats.ADAPTER),
        end_time = value.end_time?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // This fixes the serialized form's version identifier at 0.
    private const val serialVersionUID: Long = 0L
  }
}
