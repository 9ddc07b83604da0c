/*
 * Worker side of the check task: loads the entry point class through the build service's
 * classloader over the given classpath, then calls its single declared method with the existing
 * and new files.
 */
package com.apollographql.execution.gradle.task

import gratatouille.wiring.invokeOrUnwrap
import org.gradle.workers.WorkAction

internal abstract class ApolloCheckSchemaWorkAction : WorkAction<ApolloCheckSchemaWorkParameters> {
  override fun execute() {
    val clazz = parameters.gratatouilleBuildService.get().classloader(parameters.classpath).loadClass("com.apollographql.execution.gradle.task.ApolloCheckSchemaEntryPoint")

    // The entry point declares exactly one method
    val method = clazz.declaredMethods.single()
    method.invokeOrUnwrap(null, parameters.existing, parameters.new)
  }
}
