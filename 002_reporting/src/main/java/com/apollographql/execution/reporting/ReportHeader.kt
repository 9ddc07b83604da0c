/*
 * ReportHeader is an immutable proto3 message of seven string fields, paired with a ProtoAdapter
 * that sizes it, writes it forward or in reverse, reads it back and redacts it. An empty string is
 * the default value for every field and is never put on the wire, so encodedSize and both encode
 * paths test the same conditions and agree on byte counts. On decode, tags it does not handle are
 * collected into unknownFields, and the encode paths write those bytes out again, so they are not
 * lost in a read-then-write round trip. Equality, hashing and copy all treat unknownFields as part
 * of the value.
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
import okio.ByteString

/**
 * Wire tags do not follow declaration order: graph_ref carries tag 12 but schemaIndex 0, and no
 * field uses tag 10, so a tag-10 field read from input ends up in unknownFields.
 */
class ReportHeader(
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "graphRef",
    schemaIndex = 0
  )
  val graph_ref: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val hostname: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "agentVersion",
    schemaIndex = 2
  )
  val agent_version: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serviceVersion",
    schemaIndex = 3
  )
  val service_version: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "runtimeVersion",
    schemaIndex = 4
  )
  val runtime_version: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val uname: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "executableSchemaId",
    schemaIndex = 6
  )
  val executable_schema_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ReportHeader, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // This always throws, so Kotlin callers have no builder; use copy or the constructor instead.
  // HIDDEN deprecation keeps the method out of Kotlin source entirely.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReportHeader) return false
    // Unknown bytes take part in equality, so two headers with identical known fields but
    // different unknown fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (graph_ref != other.graph_ref) return false
    if (hostname != other.hostname) return false
    if (agent_version != other.agent_version) return false
    if (service_version != other.service_version) return false
    if (runtime_version != other.runtime_version) return false
    if (uname != other.uname) return false
    if (executable_schema_id != other.executable_schema_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The base Message stores the cached hash, and 0 there means "not yet computed". A header
    // whose real hash is 0 is recomputed on every call but still gets the right result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds in one field as result * 37 + fieldHash, in declaration order; reordering
      // these lines changes the hash but keeps it consistent with equals.
      result = result * 37 + graph_ref.hashCode()
      result = result * 37 + hostname.hashCode()
      result = result * 37 + agent_version.hashCode()
      result = result * 37 + service_version.hashCode()
      result = result * 37 + runtime_version.hashCode()
      result = result * 37 + uname.hashCode()
      result = result * 37 + executable_schema_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Every field is printed even when empty, and each value passes through sanitize first.
    // unknownFields never appear in the text.
    val result = mutableListOf<String>()
    result += """graph_ref=${sanitize(graph_ref)}"""
    result += """hostname=${sanitize(hostname)}"""
    result += """agent_version=${sanitize(agent_version)}"""
    result += """service_version=${sanitize(service_version)}"""
    result += """runtime_version=${sanitize(runtime_version)}"""
    result += """uname=${sanitize(uname)}"""
    result += """executable_schema_id=${sanitize(executable_schema_id)}"""
    return result.joinToString(prefix = "ReportHeader{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps the current value, including unknownFields, so copy carries over
  // unread wire data unless it is replaced explicitly.
  fun copy(
    graph_ref: String = this.graph_ref,
    hostname: String = this.hostname,
    agent_version: String = this.agent_version,
    service_version: String = this.service_version,
    runtime_version: String = this.runtime_version,
    uname: String = this.uname,
    executable_schema_id: String = this.executable_schema_id,
    unknownFields: ByteString = this.unknownFields
  ): ReportHeader = ReportHeader(graph_ref, hostname, agent_version, service_version, runtime_version,
      uname, executable_schema_id, unknownFields)

  companion object {
    // LENGTH_DELIMITED is the wire type used whenever this message is nested as a field of another
    // message.
    @JvmField
    val ADAPTER: ProtoAdapter<ReportHeader> = object : ProtoAdapter<ReportHeader>(
      FieldEncoding.LENGTH_DELIMITED, 
      ReportHeader::class, 
      "type.googleapis.com/com.apollographql.execution.reporting.ReportHeader", 
      Syntax.PROTO_3, 
      null, 
      "reports.proto"
    ) {
      // This must skip exactly the fields that encode skips, or an outer length prefix would
      // disagree with the bytes written. Example: hostname "ab" under tag 5 costs one key byte,
      // one length byte and two data bytes, which is 4.
      override fun encodedSize(value: ReportHeader): Int {
        var size = value.unknownFields.size
        if (value.graph_ref != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.graph_ref)
        if (value.hostname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.hostname)
        if (value.agent_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.agent_version)
        if (value.service_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.service_version)
        if (value.runtime_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.runtime_version)
        if (value.uname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.uname)
        if (value.executable_schema_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
            value.executable_schema_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReportHeader) {
        // The forward writer emits graph_ref (tag 12) first, then tags 5 to 11, and appends
        // unknownFields last.
        if (value.graph_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.graph_ref)
        if (value.hostname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.hostname)
        if (value.agent_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.agent_version)
        if (value.service_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.service_version)
        if (value.runtime_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.runtime_version)
        if (value.uname != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.uname)
        if (value.executable_schema_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.executable_schema_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReportHeader) {
        // A reverse writer builds the output from the end toward the front, so these steps run in
        // the opposite order of the forward encode. Writing unknownFields first here puts them
        // last in the final bytes, and both paths produce the same layout.
        writer.writeBytes(value.unknownFields)
        if (value.executable_schema_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.executable_schema_id)
        if (value.uname != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.uname)
        if (value.runtime_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.runtime_version)
        if (value.service_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.service_version)
        if (value.agent_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.agent_version)
        if (value.hostname != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.hostname)
        if (value.graph_ref != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.graph_ref)
      }

      override fun decode(reader: ProtoReader): ReportHeader {
        // Each field starts empty, so a field absent from the input decodes as "", just as it
        // would have been omitted on encode.
        var graph_ref: String = ""
        var hostname: String = ""
        var agent_version: String = ""
        var service_version: String = ""
        var runtime_version: String = ""
        var uname: String = ""
        var executable_schema_id: String = ""
        // forEachTag reads until the message ends and returns whatever readUnknownField captured.
        // If a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            5 -> hostname = ProtoAdapter.STRING.decode(reader)
            6 -> agent_version = ProtoAdapter.STRING.decode(reader)
            7 -> service_version = ProtoAdapter.STRING.decode(reader)
            8 -> runtime_version = ProtoAdapter.STRING.decode(reader)
            9 -> uname = ProtoAdapter.STRING.decode(reader)
            11 -> executable_schema_id = ProtoAdapter.STRING.decode(reader)
            12 -> graph_ref = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReportHeader(
          graph_ref = graph_ref,
          hostname = hostname,
          agent_version = agent_version,
          service_version = service_version,
          runtime_version = runtime_version,
          uname = uname,
          executable_schema_id = executable_schema_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped. Every string field is kept as is, because none is marked
      // for redaction.
      override fun redact(value: ReportHeader): ReportHeader = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version for Java serialization of this message class.
    private const val serialVersionUID: Long = 0L
  }
}
