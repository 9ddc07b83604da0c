/*
 * Defines the protobuf messages for a trace's HTTP method and cache scope, and the adapters that
 * read and write them. Each message keeps the fields it does not declare as raw bytes in
 * unknownFields. Decoding sends tags 10 and 18 to the nested adapters and keeps every other tag as
 * unknown bytes, so encoding writes them back out. An enum number that has no constant is stored
 * in the nested message's unknown bytes rather than dropped. The forward writer and the reverse
 * writer write the same fields in opposite orders, and both must produce the same bytes as each
 * other and as encodedSize. Redaction rebuilds the tree without any unknown bytes.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * The fields of Apollo's Trace that this module reads; the others are kept as unknown fields.
 */
class Trace(
  @field:WireField(
    tag = 10,
    adapter = "com.apollographql.execution.reporting.Trace${'$'}HTTP#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val http: HTTP? = null,
  @field:WireField(
    tag = 18,
    adapter = "com.apollographql.execution.reporting.Trace${'$'}CachePolicy#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "cachePolicy",
    schemaIndex = 1,
  )
  val cache_policy: CachePolicy? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Trace, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws, so the only ways to build a Trace are the constructor
   * and copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the declared fields, so two traces with equal http and
   * cache_policy still differ when their unknown bytes differ; the round-trip tests depend on
   * this.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Trace) return false
    if (unknownFields != other.unknownFields) return false
    if (http != other.http) return false
    if (cache_policy != other.cache_policy) return false
    return true
  }

  /**
   * Caches the result in the hashCode field that Message holds, with 0 meaning not computed yet,
   * so a combination that really hashes to 0 is recomputed on every call. The result is
   * (unknown*37 + http)*37 + cachePolicy, where a null child counts as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (http?.hashCode() ?: 0)
      result = result * 37 + (cache_policy?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null fields are left out, so Trace() prints as "Trace{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (http != null) result += """http=$http"""
    if (cache_policy != null) result += """cache_policy=$cache_policy"""
    return result.joinToString(prefix = "Trace{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so a caller such as redact replaces only the
   * fields it names.
   */
  fun copy(
    http: HTTP? = this.http,
    cache_policy: CachePolicy? = this.cache_policy,
    unknownFields: ByteString = this.unknownFields,
  ): Trace = Trace(http, cache_policy, unknownFields)

  companion object {
    // LENGTH_DELIMITED because a Trace nested in another message is written as a length-prefixed
    // run of bytes; the same holds for HTTP and CachePolicy.
    @JvmField
    val ADAPTER: ProtoAdapter<Trace> = object : ProtoAdapter<Trace>(
      FieldEncoding.LENGTH_DELIMITED,
      Trace::class,
      "type.googleapis.com/com.apollographql.execution.reporting.Trace",
      Syntax.PROTO_3,
      null,
      "reports.proto"
    ) {
      // Must equal the number of bytes that either encode writes, because a length prefix is taken
      // from this value. A null child adds nothing, and unknown bytes count at their stored
      // length.
      override fun encodedSize(value: Trace): Int {
        var size = value.unknownFields.size
        if (value.http != null) size += HTTP.ADAPTER.encodedSizeWithTag(10, value.http)
        if (value.cache_policy != null) size += CachePolicy.ADAPTER.encodedSizeWithTag(18, value.cache_policy)
        return size
      }

      // Writes tag 10, then tag 18, then the unknown bytes. An unknown field that sat between
      // known fields in the input therefore comes out after them.
      override fun encode(writer: ProtoWriter, value: Trace) {
        if (value.http != null) HTTP.ADAPTER.encodeWithTag(writer, 10, value.http)
        if (value.cache_policy != null) CachePolicy.ADAPTER.encodeWithTag(writer, 18, value.cache_policy)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode to produce the same byte sequence.
      override fun encode(writer: ReverseProtoWriter, value: Trace) {
        writer.writeBytes(value.unknownFields)
        if (value.cache_policy != null) CachePolicy.ADAPTER.encodeWithTag(writer, 18, value.cache_policy)
        if (value.http != null) HTTP.ADAPTER.encodeWithTag(writer, 10, value.http)
      }

      // If a tag appears more than once, the later value replaces the earlier one, because each
      // match assigns to the local variable.
      override fun decode(reader: ProtoReader): Trace {
        var http: HTTP? = null
        var cache_policy: CachePolicy? = null
        // forEachTag returns the bytes gathered by readUnknownField and addUnknownField, which
        // become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A tag 10 that carries an empty message gives HTTP() rather than null, so it is
            // written back as an empty nested message.
            10 -> http = HTTP.ADAPTER.decode(reader)
            18 -> cache_policy = CachePolicy.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Trace(
          http = http,
          cache_policy = cache_policy,
          unknownFields = unknownFields
        )
      }

      // Redacts each child that is present, leaves a null child null, and clears this level's
      // unknown bytes, so no unknown field survives anywhere in the tree.
      override fun redact(value: Trace): Trace = value.copy(
        http = value.http?.let(HTTP.ADAPTER::redact),
        cache_policy = value.cache_policy?.let(CachePolicy.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  /**
   * Holds one enum field. Its identity value, UNKNOWN, is never written, in line with
   * OMIT_IDENTITY.
   */
  class HTTP(
    @field:WireField(
      tag = 1,
      adapter = "com.apollographql.execution.reporting.Trace${'$'}HTTP${'$'}Method#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val method: Method = Method.UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<HTTP, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is HTTP) return false
      if (unknownFields != other.unknownFields) return false
      if (method != other.method) return false
      return true
    }

    /**
     * The enum's hashCode is Object's identity hash, so this value is consistent within one JVM
     * run but may change between runs.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + method.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Prints method even when it is UNKNOWN, unlike Trace, which leaves out absent fields.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """method=$method"""
      return result.joinToString(prefix = "HTTP{", separator = ", ", postfix = "}")
    }

    fun copy(method: Method = this.method, unknownFields: ByteString = this.unknownFields): HTTP =
        HTTP(method, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<HTTP> = object : ProtoAdapter<HTTP>(
        FieldEncoding.LENGTH_DELIMITED,
        HTTP::class,
        "type.googleapis.com/com.apollographql.execution.reporting.Trace.HTTP",
        Syntax.PROTO_3,
        null,
        "reports.proto"
      ) {
        // UNKNOWN adds zero bytes, which matches both encode methods skipping it.
        override fun encodedSize(value: HTTP): Int {
          var size = value.unknownFields.size
          if (value.method != Method.UNKNOWN) size += Method.ADAPTER.encodedSizeWithTag(1, value.method)
          return size
        }

        override fun encode(writer: ProtoWriter, value: HTTP) {
          if (value.method != Method.UNKNOWN) Method.ADAPTER.encodeWithTag(writer, 1, value.method)
          writer.writeBytes(value.unknownFields)
        }

        // The unknown bytes go in first because the reverse writer builds from the end, which puts
        // them last in the output, as the forward writer does.
        override fun encode(writer: ReverseProtoWriter, value: HTTP) {
          writer.writeBytes(value.unknownFields)
          if (value.method != Method.UNKNOWN) Method.ADAPTER.encodeWithTag(writer, 1, value.method)
        }

        override fun decode(reader: ProtoReader): HTTP {
          var method: Method = Method.UNKNOWN
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // A number with no Method constant, for example 42, makes decode throw
              // EnumConstantNotFoundException.
              1 -> try {
                method = Method.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // Records tag 1 with the raw number as a varint among the unknown bytes and leaves
                // method at UNKNOWN. Re-encoding skips UNKNOWN and writes the unknown bytes, so 42
                // comes back on the wire.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              else -> reader.readUnknownField(tag)
            }
          }
          return HTTP(
            method = method,
            unknownFields = unknownFields
          )
        }

        // HTTP has no child messages, so redacting it only clears the unknown bytes and keeps
        // method.
        override fun redact(value: HTTP): HTTP = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    /**
     * value is the number written on the wire, and fromValue maps a number back to its constant.
     */
    enum class Method(
      override val value: Int,
    ) : WireEnum {
      UNKNOWN(0),
      OPTIONS(1),
      GET(2),
      HEAD(3),
      POST(4),
      PUT(5),
      DELETE(6),
      TRACE(7),
      CONNECT(8),
      PATCH(9),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Method> = TraceHTTPMethodAdapter(
          Method::class,
          Syntax.PROTO_3,
          Method.UNKNOWN
        )

        /**
         * Returns null for any number outside 0..9, for example fromValue(42) is null; the decode
         * at tag 1 relies on numbers like this being refused.
         */
        @JvmStatic
        fun fromValue(value: Int): Method? = when (value) {
          0 -> UNKNOWN
          1 -> OPTIONS
          2 -> GET
          3 -> HEAD
          4 -> POST
          5 -> PUT
          6 -> DELETE
          7 -> TRACE
          8 -> CONNECT
          9 -> PATCH
          else -> null
        }
      }
    }
  }

  /**
   * Has the same layout and rules as HTTP, with the Scope enum in place of Method.
   */
  class CachePolicy(
    @field:WireField(
      tag = 1,
      adapter = "com.apollographql.execution.reporting.Trace${'$'}CachePolicy${'$'}Scope#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    val scope: Scope = Scope.UNKNOWN,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CachePolicy, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CachePolicy) return false
      if (unknownFields != other.unknownFields) return false
      if (scope != other.scope) return false
      return true
    }

    /**
     * Like HTTP's hash, this rests on an enum identity hash, so it is not stable between JVM runs.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + scope.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """scope=$scope"""
      return result.joinToString(prefix = "CachePolicy{", separator = ", ", postfix = "}")
    }

    fun copy(scope: Scope = this.scope, unknownFields: ByteString = this.unknownFields): CachePolicy =
        CachePolicy(scope, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CachePolicy> = object : ProtoAdapter<CachePolicy>(
        FieldEncoding.LENGTH_DELIMITED,
        CachePolicy::class,
        "type.googleapis.com/com.apollographql.execution.reporting.Trace.CachePolicy",
        Syntax.PROTO_3,
        null,
        "reports.proto"
      ) {
        override fun encodedSize(value: CachePolicy): Int {
          var size = value.unknownFields.size
          if (value.scope != Scope.UNKNOWN) size += Scope.ADAPTER.encodedSizeWithTag(1, value.scope)
          return size
        }

        override fun encode(writer: ProtoWriter, value: CachePolicy) {
          if (value.scope != Scope.UNKNOWN) Scope.ADAPTER.encodeWithTag(writer, 1, value.scope)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: CachePolicy) {
          writer.writeBytes(value.unknownFields)
          if (value.scope != Scope.UNKNOWN) Scope.ADAPTER.encodeWithTag(writer, 1, value.scope)
        }

        override fun decode(reader: ProtoReader): CachePolicy {
          var scope: Scope = Scope.UNKNOWN
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> try {
                scope = Scope.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                // A scope number such as 9 has no constant, so it is kept as a tag 1 varint among
                // the unknown bytes and scope stays UNKNOWN.
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              else -> reader.readUnknownField(tag)
            }
          }
          return CachePolicy(
            scope = scope,
            unknownFields = unknownFields
          )
        }

        // Clears only the unknown bytes; scope is kept.
        override fun redact(value: CachePolicy): CachePolicy = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    enum class Scope(
      override val value: Int,
    ) : WireEnum {
      UNKNOWN(0),
      PUBLIC(1),
      PRIVATE(2),
      ;

      companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Scope> = TraceCachePolicyScopeAdapter(
          Scope::class,
          Syntax.PROTO_3,
          Scope.UNKNOWN
        )

        @JvmStatic
        fun fromValue(value: Int): Scope? = when (value) {
          0 -> UNKNOWN
          1 -> PUBLIC
          2 -> PRIVATE
          else -> null
        }
      }
    }
  }
}
