/*
 * Builds one nested usage report by hand, writes its protobuf encoding from Report.ADAPTER to the
 * given file, then decodes the file again. It prints the decoded report and whether it equals the
 * original.
 */
package com.apollographql.execution.example

import com.apollographql.execution.reporting.ContextualizedStats
import com.apollographql.execution.reporting.FieldStat
import com.apollographql.execution.reporting.PathErrorStats
import com.apollographql.execution.reporting.QueryLatencyStats
import com.apollographql.execution.reporting.ReferencedFieldsForType
import com.apollographql.execution.reporting.Report
import com.apollographql.execution.reporting.ReportHeader
import com.apollographql.execution.reporting.StatsContext
import com.apollographql.execution.reporting.Trace
import com.apollographql.execution.reporting.TracesAndStats
import com.apollographql.execution.reporting.TypeStat
import java.io.File
import java.time.Instant
import kotlin.system.exitProcess

/**
 * Writes one usage report to the file given as argument, reads it back, and prints it.
 */
fun main(args: Array<String>) {
  // Exactly one argument, the output path, is required; anything else prints the usage and exits
  // with status 2.
  if (args.size != 1) {
    System.err.println("usage: ReportExample <output file>")
    exitProcess(2)
  }
  // Holds a single query with one trace, one set of client-context stats and the referenced fields
  // per type. Query.hero is described by a FieldStat with return type Character, three observed
  // executions and a two-element latency_count.
  val report = Report(
    header_ = ReportHeader(graph_ref = "my-graph@current", hostname = "localhost", agent_version = "apollo-execution 0.1.2"),
    traces_per_query = mapOf(
      "# HeroName\nquery HeroName { hero { name } }" to TracesAndStats(
        trace = listOf(Trace(Trace.HTTP(Trace.HTTP.Method.POST), Trace.CachePolicy(Trace.CachePolicy.Scope.PUBLIC))),
        stats_with_context = listOf(
          ContextualizedStats(
            context = StatsContext(client_name = "web", client_version = "1.0"),
            query_latency_stats = QueryLatencyStats(
              latency_count = listOf(0L, 2L, -3L, 1L),
              request_count = 3L,
              requests_with_errors_count = 1L,
              root_error_stats = PathErrorStats(children = mapOf("hero" to PathErrorStats(errors_count = 1L, requests_with_errors_count = 1L))),
            ),
            per_type_stat = mapOf(
              "Query" to TypeStat(mapOf("hero" to FieldStat(return_type = "Character", observed_execution_count = 3L, latency_count = listOf(1L, 2L))))
            ),
          )
        ),
        referenced_fields_by_type = mapOf(
          "Query" to ReferencedFieldsForType(field_names = listOf("hero")),
          "Character" to ReferencedFieldsForType(field_names = listOf("name"), is_interface = true),
        ),
      )
    ),
    end_time = Instant.parse("2026-12-10T12:00:00Z"),
    operation_count = 3L,
  )

  val file = File(args[0])
  // Replaces any existing content of the file with the encoded bytes.
  file.writeBytes(Report.ADAPTER.encode(report))
  // Decodes from the file contents rather than the in-memory bytes, so the check covers what was
  // actually written.
  val decoded = Report.ADAPTER.decode(file.readBytes())
  println("wrote ${file.length()} bytes to $file")
  println(decoded)
  // Prints true only when decoding restored a message equal to the one that was built.
  println("equal to the original: ${decoded == report}")
}
