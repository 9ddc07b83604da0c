package com.apollographql.execution.gradle.task

import java.io.File

/**
 * The work of `apolloDumpSchema`: copies the schema that the build produced over the checked-in one.
 * `ApolloDumpSchemaWorkAction` calls its one declared method.
 */
object ApolloDumpSchemaEntryPoint {
  @JvmStatic
  fun run(from: File, to: File) {
    from.copyTo(to, overwrite = true)
  }
}
