/*
 * Worker side of the dump task: loads the entry point through the build service's classloader and
 * invokes its one method with a null receiver, so that method must be static.
 */
package com.apollographql.execution.gradle.task

import gratatouille.wiring.invokeOrUnwrap
import org.gradle.workers.WorkAction

internal abstract class ApolloDumpSchemaWorkAction : WorkAction<ApolloDumpSchemaWorkParameters> {
  override fun execute() {
    val clazz = parameters.gratatouilleBuildService.get().classloader(parameters.classpath).loadClass("com.apollographql.execution.gradle.task.ApolloDumpSchemaEntryPoint")

    // The entry point declares exactly one method
    val method = clazz.declaredMethods.single()
    method.invokeOrUnwrap(null, parameters.from, parameters.to)
  }
}
