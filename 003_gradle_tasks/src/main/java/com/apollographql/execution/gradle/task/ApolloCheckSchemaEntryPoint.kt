package com.apollographql.execution.gradle.task

import java.io.File

/**
 * The work of `apolloCheckSchema`: fails when the checked-in schema differs from the one that the build produced.
 * `ApolloCheckSchemaWorkAction` calls its one declared method.
 */
object ApolloCheckSchemaEntryPoint {
  @JvmStatic
  fun run(existing: File, new: File) {
    if (existing.readLines() != new.readLines()) {
      error("The schema changed: $existing differs from $new. Run the apolloDumpSchema task to update it.")
    }
  }
}
