/*
 * Registers the dump task lazily, in the same way as the check task but with from and to file
 * providers. Both registrations share one configuration name and one build service name, so
 * whichever runs first creates them and the other reuses them.
 */
@file:JvmName("ApolloDumpSchemaTaskKt")

package com.apollographql.execution.gradle.task

import gratatouille.wiring.GratatouilleBuildService
import org.gradle.api.Project
import org.gradle.api.UnknownDomainObjectException
import org.gradle.api.file.FileCollection
import org.gradle.api.file.RegularFile
import org.gradle.api.provider.Provider
import org.gradle.api.tasks.TaskProvider

fun Project.registerApolloDumpSchemaTask(
  taskName: String = "apolloDumpSchema",
  taskDescription: String? = null,
  taskGroup: String? = null,
  extraClasspath: FileCollection? = null,
  from: Provider<RegularFile>,
  to: Provider<RegularFile>,
): TaskProvider<ApolloDumpSchemaTask> {
  val classpathConfigurationName = "gratatouilleComApollographqlExecutionApolloExecutionGradleTasks012"
  // When named throws because the configuration is absent, it is registered here with the tasks
  // artifact as its dependency. The lambda runs only when the configuration is realized.
  val configurationProvider = try {
    configurations.named(classpathConfigurationName)
  } catch (e: UnknownDomainObjectException) {
    configurations.register(classpathConfigurationName) {
      it.dependencies.add(dependencies.create("com.apollographql.execution:apollo-execution-gradle-tasks:0.1.2"))
    }
  }

  gradle.sharedServices.registerIfAbsent("gratatouille", GratatouilleBuildService::class.java) {}

  return tasks.register(taskName, ApolloDumpSchemaTask::class.java) {
    it.group = taskGroup
    it.description = taskDescription
    it.classpath.from(configurationProvider)
    if (extraClasspath != null) {
      it.classpath.from(extraClasspath)
    }
    it.from.set(from)
    it.to.set(to)
  }
}
