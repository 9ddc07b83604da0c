/*
 * Registers the check task lazily on a project, wiring in a classpath configuration, the shared
 * build service and the two schema file providers. The configuration and the service are created
 * on first use and reused afterwards, also by the dump task's registration, which uses the same
 * names.
 */
@file:JvmName("ApolloCheckSchemaTaskKt")

package com.apollographql.execution.gradle.task

import gratatouille.wiring.GratatouilleBuildService
import org.gradle.api.Project
import org.gradle.api.UnknownDomainObjectException
import org.gradle.api.file.FileCollection
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider
import org.gradle.api.tasks.TaskProvider

fun Project.registerApolloCheckSchemaTask(
  taskName: String = "apolloCheckSchema",
  taskDescription: String? = null,
  taskGroup: String? = null,
  extraClasspath: FileCollection? = null,
  existing: Provider<RegularFile>,
  new: Provider<RegularFile>,
): TaskProvider<ApolloCheckSchemaTask> {
  val classpathConfigurationName = "gratatouilleComApollographqlExecutionApolloExecutionGradleTasks012"
  // named throws when the configuration does not exist yet, so the first call registers it with
  // the tasks artifact as its only dependency, and later calls reuse it.
  val configurationProvider = try {
    configurations.named(classpathConfigurationName)
  } catch (e: UnknownDomainObjectException) {
    configurations.register(classpathConfigurationName) {
      it.dependencies.add(dependencies.create("com.apollographql.execution:apollo-execution-gradle-tasks:0.1.2"))
    }
  }

  gradle.sharedServices.registerIfAbsent("gratatouille", GratatouilleBuildService::class.java) {}

  return tasks.register(taskName, ApolloCheckSchemaTask::class.java) {
    it.group = taskGroup
    it.description = taskDescription
    it.classpath.from(configurationProvider)
    if (extraClasspath != null) {
      it.classpath.from(extraClasspath)
    }
    it.existing.set(existing)
    it.new.set(new)
  }
}
