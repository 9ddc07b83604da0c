package com.apollographql.execution.gradle.task

import java.io.File

/**
 * The work of `apolloDumpSchema`: copies the schema that the build produced over the checked-in one.
 * `ApolloDumpSchemaWorkAction` calls its one declared method.
 */
object ApolloDumpSchemaEntryPoint {
  /**
   * Comparing canonical files also catches one file reached through two different paths, such as
   * via "./".
   */
  @JvmStatic
  fun run(from: File, to: File) {
    // copyTo deletes the target first: onto itself, the schema would be lost
    if (from.canonicalFile != to.canonicalFile) from.copyTo(to, overwrite = true)
  }
}
