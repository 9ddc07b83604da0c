/*
 * Holds one node of a tree of GraphQL error statistics and converts it to and from the protobuf
 * wire format with Wire. Each node stores two unsigned 64-bit counters and a map from a string key
 * to child nodes of the same type, so a whole tree nests recursively. The companion ADAPTER does
 * all the binary work: sizing, forward and reverse encoding, decoding and redaction. For the
 * children it uses a map adapter that calls back into ADAPTER for each nested node. Instances are
 * immutable, and changed values are made with copy.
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
import okio.ByteString

class PathErrorStats(
  children: Map<String, PathErrorStats> = emptyMap(),
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "errorsCount",
      schemaIndex = 1
  )
  val errors_count: Long = 0L,
  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "requestsWithErrorsCount",
      schemaIndex = 2
  )
  val requests_with_errors_count: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PathErrorStats, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.apollographql.execution.reporting.PathErrorStats#ADAPTER",
      schemaIndex = 0
  )
  /**
   * The constructor argument is wrapped by immutableCopyOf, so changing the caller's map
   * afterwards does not change this message.
   */
  val children: Map<String, PathErrorStats> =
      immutableCopyOf("children", children)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use copy to derive a modified message.
   */
  override fun newBuilder(): Nothing = throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PathErrorStats) return false
    if (unknownFields != other.unknownFields) return false
    if (children != other.children) return false
    if (errors_count != other.errors_count) return false
    if (requests_with_errors_count != other.requests_with_errors_count) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really equals 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + children.hashCode()
      result = result * 37 + errors_count.hashCode()
      result = result * 37 + requests_with_errors_count.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty children map is left out, but both counters are always printed. For example, no
    // children and counts 2 and 1 give "PathErrorStats{errors_count=2,
    // requests_with_errors_count=1}".
    if (children.isNotEmpty()) result += """children=$children"""
    result += """errors_count=$errors_count"""
    result += """requests_with_errors_count=$requests_with_errors_count"""
    return result.joinToString(prefix = "PathErrorStats{", separator = ", ", postfix = "}")
  }

  fun copy(
    children: Map<String, PathErrorStats> =
        this.children,
    errors_count: Long = this.errors_count,
    requests_with_errors_count: Long = this.requests_with_errors_count,
    unknownFields: ByteString = this.unknownFields
  ): PathErrorStats = PathErrorStats(children, errors_count, requests_with_errors_count,
      unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PathErrorStats> = object :
        ProtoAdapter<PathErrorStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      PathErrorStats::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.PathErrorStats", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // This is lazy because the map adapter needs PathErrorStats.ADAPTER itself, which is still
      // being initialized while this object is built.
      private val childrenAdapter: ProtoAdapter<Map<String, PathErrorStats>> by lazy {
        newMapAdapter(ProtoAdapter.STRING, PathErrorStats.ADAPTER)
      }

      // The result must equal the number of bytes the encode methods write. Counters equal to 0L
      // are skipped, matching proto3 omission of default values, and unknown fields add their raw
      // byte length.
      override fun encodedSize(value: PathErrorStats): Int {
        var size = value.unknownFields.size
        size += childrenAdapter.encodedSizeWithTag(1, value.children)
        if (value.errors_count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.errors_count)
        if (value.requests_with_errors_count != 0L) size +=
            ProtoAdapter.UINT64.encodedSizeWithTag(5, value.requests_with_errors_count)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PathErrorStats) {
        childrenAdapter.encodeWithTag(writer, 1, value.children)
        if (value.errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.errors_count)
        if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.requests_with_errors_count)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are written here in reverse
      // order. The output bytes end up in the same order as the forward encode: children, tag 4,
      // tag 5, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: PathErrorStats) {
        writer.writeBytes(value.unknownFields)
        if (value.requests_with_errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.requests_with_errors_count)
        if (value.errors_count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.errors_count)
        childrenAdapter.encodeWithTag(writer, 1, value.children)
      }

      // Counters that are absent keep the value 0. Each tag 1 entry is merged with putAll, so a
      // repeated key keeps the later child. A repeated counter tag keeps the last value read, and
      // unknown tags are collected into unknownFields.
      override fun decode(reader: ProtoReader): PathErrorStats {
        val children = mutableMapOf<String, PathErrorStats>()
        var errors_count = 0L
        var requests_with_errors_count = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> children.putAll(childrenAdapter.decode(reader))
            4 -> errors_count = ProtoAdapter.UINT64.decode(reader)
            5 -> requests_with_errors_count = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PathErrorStats(
          children = children,
          errors_count = errors_count,
          requests_with_errors_count = requests_with_errors_count,
          unknownFields = unknownFields
        )
      }

      // Children are redacted recursively and unknown fields are dropped. Both counters are kept
      // unchanged.
      override fun redact(value: PathErrorStats): PathErrorStats = value.copy(
        children = value.children.redactElements(PathErrorStats.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
