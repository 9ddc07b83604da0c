/*
 * Values passed from the dump task to its work action. from and to reach the entry point in that
 * order.
 */
package com.apollographql.execution.gradle.task

import gratatouille.wiring.GratatouilleBuildService
import java.io.File
import org.gradle.api.provider.Property
import org.gradle.workers.WorkParameters

internal interface ApolloDumpSchemaWorkParameters : WorkParameters {
  var classpath: Set<File>

  val gratatouilleBuildService: Property<GratatouilleBuildService>

  var from: File

  var to: File
}
