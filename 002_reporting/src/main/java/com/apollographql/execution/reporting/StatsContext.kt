/*
 * Holds a proto3 message with two string fields, a client name under tag 2 and a client version
 * under tag 3, as an immutable Wire message, and supplies the adapter that sizes, encodes, decodes
 * and redacts it. Empty strings are the proto3 default and are left out of the encoding, so they
 * decode back to "". Fields with any other tag are kept as raw unknownFields bytes, which are
 * written back on encode and count in equality and hashing. New values come from copy, since
 * newBuilder always throws.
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
import okio.ByteString

class StatsContext(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientName",
    schemaIndex = 0
  )
  val client_name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clientVersion",
    schemaIndex = 1
  )
  val client_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StatsContext, Nothing>(ADAPTER, unknownFields) {
  /**
   * Shouldn't be used in Kotlin
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StatsContext) return false
    if (unknownFields != other.unknownFields) return false
    if (client_name != other.client_name) return false
    if (client_version != other.client_version) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed. A message whose real
    // hash is 0 is therefore recomputed on every call, but always gets the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + client_name.hashCode()
      result = result * 37 + client_version.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """client_name=${sanitize(client_name)}"""
    result += """client_version=${sanitize(client_version)}"""
    return result.joinToString(prefix = "StatsContext{", separator = ", ", postfix = "}")
  }

  fun copy(
    client_name: String = this.client_name,
    client_version: String = this.client_version,
    unknownFields: ByteString = this.unknownFields
  ): StatsContext = StatsContext(client_name, client_version, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StatsContext> = object : ProtoAdapter<StatsContext>(
      FieldEncoding.LENGTH_DELIMITED, 
      StatsContext::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.StatsContext", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // This must match the bytes encode writes: the unknown bytes plus each non-empty field with
      // its tag. For example, client_name "ab" adds 1 tag byte, 1 length byte and 2 data bytes,
      // which makes 4.
      override fun encodedSize(value: StatsContext): Int {
        var size = value.unknownFields.size
        if (value.client_name != "") size += STRING.encodedSizeWithTag(2, value.client_name)
        if (value.client_version != "") size += STRING.encodedSizeWithTag(3, value.client_version)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StatsContext) {
        if (value.client_name != "") STRING.encodeWithTag(writer, 2, value.client_name)
        if (value.client_version != "") STRING.encodeWithTag(writer, 3, value.client_version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end backwards, so the steps run in the opposite order.
      // The output is the same as the forward encode: field 2, then field 3, then the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: StatsContext) {
        writer.writeBytes(value.unknownFields)
        if (value.client_version != "") STRING.encodeWithTag(writer, 3, value.client_version)
        if (value.client_name != "") STRING.encodeWithTag(writer, 2, value.client_name)
      }

      override fun decode(reader: ProtoReader): StatsContext {
        var client_name: String = ""
        var client_version: String = ""
        // forEachTag returns the bytes gathered by readUnknownField. If a tag appears more than
        // once, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            2 -> client_name = STRING.decode(reader)
            3 -> client_version = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StatsContext(
          client_name = client_name,
          client_version = client_version,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the name and version stay in the redacted copy.
      override fun redact(value: StatsContext): StatsContext = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
