/*
 * Holds a single protobuf map from string keys to FieldStat under tag 3 as an immutable message,
 * and converts it to and from the wire format through the companion ADAPTER. The constructor wraps
 * the map with immutableCopyOf, and equals, hashCode and toString read it together with
 * unknownFields. Unrecognised tags found while decoding are kept in unknownFields, and encode
 * writes them again after the map.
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

/**
 * Per-field stats
 */
class TypeStat(
  per_field_stat: Map<String, FieldStat> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TypeStat, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.apollographql.execution.reporting.FieldStat#ADAPTER",
    jsonName = "perFieldStat",
    schemaIndex = 0,
  )
  val per_field_stat: Map<String, FieldStat> = immutableCopyOf("per_field_stat", per_field_stat)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TypeStat) return false
    // Unknown bytes take part in equality, so equal maps alone are not enough for two messages to
    // be equal.
    if (unknownFields != other.unknownFields) return false
    if (per_field_stat != other.per_field_stat) return false
    return true
  }

  /**
   * The value is cached in the inherited hashCode property with 0 meaning "not computed yet": it
   * is the unknownFields hash times 37 plus the map hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + per_field_stat.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, giving "TypeStat{}".
    if (per_field_stat.isNotEmpty()) result += """per_field_stat=$per_field_stat"""
    return result.joinToString(prefix = "TypeStat{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this message's map and unknown bytes.
   */
  fun copy(per_field_stat: Map<String, FieldStat> = this.per_field_stat, unknownFields: ByteString = this.unknownFields):
      TypeStat = TypeStat(per_field_stat, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TypeStat> = object : ProtoAdapter<TypeStat>(
      FieldEncoding.LENGTH_DELIMITED, 
      TypeStat::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.TypeStat",
      Syntax.PROTO_3,
      null,
      "reports.proto"
    ) {
      // Built once on first use and shared by encodedSize, encode and decode, with STRING keys and
      // FieldStat values.
      private val per_field_statAdapter: ProtoAdapter<Map<String, FieldStat>> by lazy {
        ProtoAdapter.newMapAdapter(
            ProtoAdapter.STRING,
            FieldStat.ADAPTER
        )
      }

      override fun encodedSize(value: TypeStat): Int {
        var size = value.unknownFields.size
        size += per_field_statAdapter.encodedSizeWithTag(3, value.per_field_stat)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TypeStat) {
        per_field_statAdapter.encodeWithTag(writer, 3, value.per_field_stat)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because ReverseProtoWriter fills its output from the end
      // backwards, which matches the forward encode that writes them last.
      override fun encode(writer: ReverseProtoWriter, value: TypeStat) {
        writer.writeBytes(value.unknownFields)
        per_field_statAdapter.encodeWithTag(writer, 3, value.per_field_stat)
      }

      override fun decode(reader: ProtoReader): TypeStat {
        val per_field_stat = mutableMapOf<String, FieldStat>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The tag can occur once per map entry, and each occurrence is merged into the map, so
            // a duplicate key ends with the value read last.
            3 -> per_field_stat.putAll(per_field_statAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TypeStat(
          per_field_stat = per_field_stat,
          unknownFields = unknownFields
        )
      }

      // Every FieldStat value is redacted through FieldStat.ADAPTER while the keys stay unchanged,
      // and unknownFields is cleared to empty.
      override fun redact(value: TypeStat): TypeStat = value.copy(
        per_field_stat = value.per_field_stat.redactElements(FieldStat.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
