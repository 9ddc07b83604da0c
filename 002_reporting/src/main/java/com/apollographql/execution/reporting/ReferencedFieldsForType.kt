/*
 * Holds a protobuf message made of a repeated list of field names (tag 1) and an interface flag
 * (tag 2), and converts it to and from the proto3 wire format through the companion ADAPTER, which
 * the constructor hands to the Message base class. Encoding writes each name under tag 1 and
 * writes the flag only when it is true. Any unrecognized bytes are kept in unknownFields so they
 * survive a decode and re-encode. Equality, hashing and copy all carry unknownFields along, while
 * redact clears it.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class ReferencedFieldsForType(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "fieldNames",
    schemaIndex = 0,
  )
  public val field_names: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isInterface",
    schemaIndex = 1,
  )
  public val is_interface: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReferencedFieldsForType, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder is offered, so this always throws, and instances are created only through the
   * constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReferencedFieldsForType) return false
    // Two messages with identical declared fields but different preserved unknown bytes compare as
    // not equal.
    if (unknownFields != other.unknownFields) return false
    if (field_names != other.field_names) return false
    if (is_interface != other.is_interface) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose combined hash happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + field_names.hashCode()
      result = result * 37 + is_interface.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted but the flag is always printed; an empty list with false gives
    // ReferencedFieldsForType{is_interface=false}.
    if (field_names.isNotEmpty()) result += """field_names=${sanitize(field_names)}"""
    result += """is_interface=$is_interface"""
    return result.joinToString(prefix = "ReferencedFieldsForType{", separator = ", ", postfix = "}")
  }

  public fun copy(
    field_names: List<String> = this.field_names,
    is_interface: Boolean = this.is_interface,
    unknownFields: ByteString = this.unknownFields,
  ): ReferencedFieldsForType = ReferencedFieldsForType(field_names, is_interface, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReferencedFieldsForType> = object :
        ProtoAdapter<ReferencedFieldsForType>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReferencedFieldsForType::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.ReferencedFieldsForType", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // The total must match exactly what encode writes. It is the unknown bytes plus, for each
      // name, a tag, a length prefix and the UTF-8 bytes.
      public override fun encodedSize(`value`: ReferencedFieldsForType): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.field_names)
        // false is the proto3 default and costs zero bytes, while true costs 2 bytes, one for the
        // tag and one for the value.
        if (value.is_interface) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_interface)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ReferencedFieldsForType): Unit {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.field_names)
        if (value.is_interface) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_interface)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode and yield the same byte layout: names, then flag, then unknown
      // bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: ReferencedFieldsForType):
          Unit {
        writer.writeBytes(value.unknownFields)
        if (value.is_interface) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_interface)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.field_names)
      }

      public override fun decode(reader: ProtoReader): ReferencedFieldsForType {
        val field_names = mutableListOf<String>()
        var is_interface: Boolean = false
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields, and nextTag
        // returns -1 once the message ends.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // Each tag-1 record appends one name, so names keep their wire order and duplicates
            // are kept.
            1 -> field_names += ProtoAdapter.STRING.decode(reader)
            // If tag 2 occurs more than once, the last value read wins.
            2 -> is_interface = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReferencedFieldsForType(
          field_names = field_names,
          is_interface = is_interface,
          unknownFields = reader.endMessageAndGetUnknownFields(token),
        )
      }

      // Only the unknown bytes are dropped; both declared fields are kept unchanged.
      public override fun redact(`value`: ReferencedFieldsForType): ReferencedFieldsForType =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
