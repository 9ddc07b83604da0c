/*
 * Tests the report messages by building a tree with one value at each level and pushing it through
 * encode, decode and redact. The extra bytes are an unknown field attached to every message, so
 * they check that unknown data is kept and re-emitted at each level of nesting. Other tests
 * compare encoded output with fixed bytes, or check that the forward writer, the reverse writer
 * and encodedSize agree.
 */
package com.apollographql.execution.reporting

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex

class ReportMessagesTest {
  /** A report whose every message carries [extra] as its unknown fields. */
  private fun report(extra: ByteString = ByteString.EMPTY) = Report(
    header_ = ReportHeader(graph_ref = "graph@current", hostname = "host", unknownFields = extra),
    traces_per_query = mapOf(
      "# Q\nquery Q { a }" to TracesAndStats(
        trace = listOf(
          Trace(
            http = Trace.HTTP(Trace.HTTP.Method.GET, extra),
            cache_policy = Trace.CachePolicy(Trace.CachePolicy.Scope.PRIVATE, extra),
            unknownFields = extra,
          )
        ),
        stats_with_context = listOf(
          ContextualizedStats(
            context = StatsContext(client_name = "web", unknownFields = extra),
            query_latency_stats = QueryLatencyStats(
              latency_count = listOf(0L, 3L, -2L),
              request_count = 3L,
              root_error_stats = PathErrorStats(mapOf("a" to PathErrorStats(errors_count = 1L, unknownFields = extra)), unknownFields = extra),
              unknownFields = extra,
            ),
            per_type_stat = mapOf(
              "Query" to TypeStat(mapOf("a" to FieldStat(return_type = "Int", latency_count = listOf(5L), unknownFields = extra)), extra)
            ),
            unknownFields = extra,
          )
        ),
        referenced_fields_by_type = mapOf("Query" to ReferencedFieldsForType(listOf("a"), unknownFields = extra)),
        unknownFields = extra,
      )
    ),
    end_time = Instant.ofEpochSecond(1_700_000_000L, 5),
    operation_count = 3L,
    unknownFields = extra,
  )

  /** Field 127, varint 1: a number that no message here declares. */
  private val extra = "f80701".decodeHex()

  /**
   * Forces the ProtoWriter overload, so its output can be compared with what encodeByteString
   * produces.
   */
  private fun <T> ProtoAdapter<T>.encodeForward(value: T): ByteString =
    Buffer().also { encode(ProtoWriter(it), value) }.readByteString()

  @Test
  fun reportRoundTripsEqual() {
    // A round trip with no unknown fields: equality needs every declared field, including the
    // Instant and the maps, to come back unchanged.
    assertEquals(report(), Report.ADAPTER.decode(Report.ADAPTER.encode(report())))
  }

  @Test
  fun forwardAndReverseWritersGiveTheSameBytes() {
    val bytes = Report.ADAPTER.encodeByteString(report(extra))
    // Both writers must produce the same byte sequence even with unknown bytes appended at every
    // level.
    assertEquals(bytes, Report.ADAPTER.encodeForward(report(extra)))
    // The forward writer takes nested length prefixes from encodedSize, so a wrong size would
    // corrupt the output.
    assertEquals(bytes.size, Report.ADAPTER.encodedSize(report(extra)))
  }

  @Test
  fun bytesMatchTheProtobufEncoding() {
    // 3: "Int", 4: 1, 10: 2, 9: packed zigzag [2, 1, 128]; fields at their default are left out
    val fieldStat = FieldStat(return_type = "Int", errors_count = 1L, estimated_execution_count = 2L, latency_count = listOf(1L, -1L, 64L))
    assertEquals("1a03496e74200150024a0402018001".decodeHex(), FieldStat.ADAPTER.encodeByteString(fieldStat))
    // 10: {1: POST}, 18: {1: PUBLIC}
    val trace = Trace(Trace.HTTP(Trace.HTTP.Method.POST), Trace.CachePolicy(Trace.CachePolicy.Scope.PUBLIC))
    assertEquals("520208049201020801".decodeHex(), Trace.ADAPTER.encodeByteString(trace))
    // enums at UNKNOWN are left out
    assertEquals("5200920100".decodeHex(), Trace.ADAPTER.encodeByteString(Trace(Trace.HTTP(), Trace.CachePolicy())))
  }

  @Test
  fun unknownFieldsAndEnumNumbersSurviveDecodeAndEncode() {
    // 10: {1: method 42, 4: status_code 200}, 18: {1: scope 9, 2: max_age_ns 60}, 11: duration_ns 7
    val bytes = "5205082a20c801920104080910 3c5807".replace(" ", "").decodeHex()
    val trace = Trace.ADAPTER.decode(bytes)
    // 42 is not a Method constant, so the method reads as UNKNOWN while the number stays in HTTP's
    // own unknown bytes.
    assertEquals(Trace.HTTP.Method.UNKNOWN, trace.http!!.method)
    assertEquals(Trace.CachePolicy.Scope.UNKNOWN, trace.cache_policy!!.scope)
    // Only the field that Trace does not declare is kept at this level; unknown fields inside a
    // nested message stay with that message.
    assertEquals("5807".decodeHex(), trace.unknownFields)
    // Re-encoding gives back the exact input bytes with either writer, enum numbers included.
    assertEquals(bytes, Trace.ADAPTER.encodeByteString(trace))
    assertEquals(bytes, Trace.ADAPTER.encodeForward(trace))
    assertEquals(report(extra), Report.ADAPTER.decode(Report.ADAPTER.encode(report(extra))))
  }

  @Test
  fun redactDropsUnknownFieldsAtEveryLevel() {
    // Equal to the plain report, so redaction removed the extra bytes at every level and changed
    // no declared field.
    assertEquals(report(), Report.ADAPTER.redact(report(extra)))
  }
}
