/*
 * Holds per-field usage statistics as an immutable protobuf message and converts it to and from
 * the proto3 wire format through the Wire library. The companion ADAPTER does the conversion.
 * encodedSize and both encode methods write the same fields under the same rule of skipping
 * default values. decode rebuilds an instance starting from those defaults, so a round trip gives
 * an equal object. Bytes under tags this class does not know are kept in unknownFields, written
 * back on encode, and counted in equals and hashCode.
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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class FieldStat(
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "returnType",
    schemaIndex = 0,
  )
  val return_type: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "errorsCount",
    schemaIndex = 1,
  )
  val errors_count: Long = 0L,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "observedExecutionCount",
    schemaIndex = 2,
  )
  val observed_execution_count: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "estimatedExecutionCount",
    schemaIndex = 3,
  )
  val estimated_execution_count: Long = 0L,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestsWithErrorsCount",
    schemaIndex = 4,
  )
  val requests_with_errors_count: Long = 0L,
  latency_count: List<Long> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FieldStat, Nothing>(ADAPTER, unknownFields) {
  /**
   * The property is declared in the body so the constructor argument can be replaced by a
   * read-only copy. PACKED puts all elements under one tag 9 with a single length prefix, each
   * element a zigzag SINT64, so small negative numbers stay short.
   */
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#SINT64",
    label = WireField.Label.PACKED,
    jsonName = "latencyCount",
    schemaIndex = 5,
  )
  /**
   * Wire's immutableCopyOf stores a read-only copy, so later changes to the list that decode or a
   * caller passed in do not show through.
   */
  val latency_count: List<Long> = immutableCopyOf("latency_count", latency_count)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances are changed only through copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Because unknownFields is compared too, two messages with equal known fields but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FieldStat) return false
    if (unknownFields != other.unknownFields) return false
    if (return_type != other.return_type) return false
    if (errors_count != other.errors_count) return false
    if (observed_execution_count != other.observed_execution_count) return false
    if (estimated_execution_count != other.estimated_execution_count) return false
    if (requests_with_errors_count != other.requests_with_errors_count) return false
    if (latency_count != other.latency_count) return false
    return true
  }

  /**
   * Caches the result in the hashCode property inherited from Message, with 0 meaning not yet
   * computed; a message whose hash really is 0 is recomputed on every call, giving the same value
   * each time.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + return_type.hashCode()
      result = result * 37 + errors_count.hashCode()
      result = result * 37 + observed_execution_count.hashCode()
      result = result * 37 + estimated_execution_count.hashCode()
      result = result * 37 + requests_with_errors_count.hashCode()
      result = result * 37 + latency_count.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The string goes through sanitize, every scalar is printed even at its default, and
   * latency_count is left out when empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """return_type=${sanitize(return_type)}"""
    result += """errors_count=$errors_count"""
    result += """observed_execution_count=$observed_execution_count"""
    result += """estimated_execution_count=$estimated_execution_count"""
    result += """requests_with_errors_count=$requests_with_errors_count"""
    if (latency_count.isNotEmpty()) result += """latency_count=$latency_count"""
    return result.joinToString(prefix = "FieldStat{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so a latency_count passed here is copied again by the property
   * initializer.
   */
  fun copy(
    return_type: String = this.return_type,
    errors_count: Long = this.errors_count,
    observed_execution_count: Long = this.observed_execution_count,
    estimated_execution_count: Long = this.estimated_execution_count,
    requests_with_errors_count: Long = this.requests_with_errors_count,
    latency_count: List<Long> = this.latency_count,
    unknownFields: ByteString = this.unknownFields,
  ): FieldStat = FieldStat(return_type, errors_count, observed_execution_count, estimated_execution_count,
      requests_with_errors_count, latency_count, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FieldStat> = object : ProtoAdapter<FieldStat>(
      FieldEncoding.LENGTH_DELIMITED,
      FieldStat::class,
      "type.googleapis.com/com.apollographql.execution.reporting.FieldStat",
      Syntax.PROTO_3,
      null,
      "reports.proto"
    ) {
      // Must return exactly the byte count that encode writes. Example for return_type
      // "Character", observed_execution_count 3 and latency_count [1, 2]: tag 3 takes 1 key byte,
      // 1 length byte and 9 text bytes, 11 in all; tag 5 takes 1 key byte and 1 varint byte;
      // zigzag turns 1 and 2 into 2 and 4, so the packed list takes 1 key byte, 1 length byte and
      // 2 data bytes; with no unknown fields the total is 17.
      override fun encodedSize(value: FieldStat): Int {
        var size = value.unknownFields.size
        if (value.return_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.return_type)
        if (value.errors_count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.errors_count)
        if (value.observed_execution_count != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(5, value.observed_execution_count)
        if (value.estimated_execution_count != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(10, value.estimated_execution_count)
        if (value.requests_with_errors_count != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(6, value.requests_with_errors_count)
        // Unlike the scalars above, the list has no guard; an empty list must add here exactly
        // what encode writes for it.
        size += ProtoAdapter.SINT64.asPacked().encodedSizeWithTag(9, value.latency_count)
        return size
      }

      // Fields are written in declaration order (tags 3, 4, 5, 10, 6, 9) rather than tag order,
      // with the unknown bytes last; protobuf readers accept any field order. A scalar equal to
      // its proto3 default is skipped, and decode restores that default.
      override fun encode(writer: ProtoWriter, value: FieldStat) {
        if (value.return_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.return_type)
        if (value.errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.errors_count)
        if (value.observed_execution_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.observed_execution_count)
        if (value.estimated_execution_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10,
            value.estimated_execution_count)
        if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6,
            value.requests_with_errors_count)
        ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 9, value.latency_count)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run opposite to the
      // forward encode and produce the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: FieldStat) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.SINT64.asPacked().encodeWithTag(writer, 9, value.latency_count)
        if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 6,
            value.requests_with_errors_count)
        if (value.estimated_execution_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 10,
            value.estimated_execution_count)
        if (value.observed_execution_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5,
            value.observed_execution_count)
        if (value.errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.errors_count)
        if (value.return_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.return_type)
      }

      // Each local starts at the value that encode omits, so a field missing from the input comes
      // back as its default. For a repeated scalar tag the last value read wins, while each tag 9
      // element is appended. forEachTag returns the unknown-tag bytes gathered by
      // readUnknownField.
      override fun decode(reader: ProtoReader): FieldStat {
        var return_type: String = ""
        var errors_count: Long = 0L
        var observed_execution_count: Long = 0L
        var estimated_execution_count: Long = 0L
        var requests_with_errors_count: Long = 0L
        val latency_count = mutableListOf<Long>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            3 -> return_type = ProtoAdapter.STRING.decode(reader)
            4 -> errors_count = ProtoAdapter.UINT64.decode(reader)
            5 -> observed_execution_count = ProtoAdapter.UINT64.decode(reader)
            10 -> estimated_execution_count = ProtoAdapter.UINT64.decode(reader)
            6 -> requests_with_errors_count = ProtoAdapter.UINT64.decode(reader)
            9 -> latency_count.add(ProtoAdapter.SINT64.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FieldStat(
          return_type = return_type,
          errors_count = errors_count,
          observed_execution_count = observed_execution_count,
          estimated_execution_count = estimated_execution_count,
          requests_with_errors_count = requests_with_errors_count,
          latency_count = latency_count,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, as no field here is marked redacted; the statistics
      // themselves are kept.
      override fun redact(value: FieldStat): FieldStat = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
