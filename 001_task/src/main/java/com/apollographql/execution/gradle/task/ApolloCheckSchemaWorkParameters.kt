/*
 * Plain resolved values passed from the check task to its work action: the classpath files, the
 * shared build service and both schema files.
 */
package com.apollographql.execution.gradle.task

import gratatouille.wiring.GratatouilleBuildService
import java.io.File
import org.gradle.api.provider.Property
import org.gradle.workers.WorkParameters

internal interface ApolloCheckSchemaWorkParameters : WorkParameters {
  var classpath: Set<File>

  val gratatouilleBuildService: Property<GratatouilleBuildService>

  var existing: File

  var new: File
}
