/*
 * Gradle task that hands two schema files and a tool classpath to a worker. The task action copies
 * its resolved inputs into work parameters and submits a work action, which loads the entry point
 * through the shared build service. Inputs are tracked for up-to-date and cache checks, and the
 * file providers are read only when the task executes.
 */
package com.apollographql.execution.gradle.task

import gratatouille.wiring.GratatouilleBuildService
import javax.inject.Inject
import org.gradle.api.DefaultTask
import org.gradle.api.file.ConfigurableFileCollection
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.provider.Property
import org.gradle.api.services.ServiceReference
import org.gradle.api.tasks.CacheableTask
import org.gradle.api.tasks.Classpath
import org.gradle.api.tasks.InputFile
import org.gradle.api.tasks.PathSensitive
import org.gradle.api.tasks.PathSensitivity
import org.gradle.api.tasks.TaskAction
import org.gradle.workers.WorkerExecutor

@CacheableTask
abstract class ApolloCheckSchemaTask : DefaultTask() {
  abstract val classpath: ConfigurableFileCollection @Classpath get

  /**
   * Relative path sensitivity keys the cache on the path within the project, so the same file in
   * another checkout location still matches.
   */
  abstract val existing: RegularFileProperty @PathSensitive(PathSensitivity.RELATIVE) @InputFile get

  abstract val new: RegularFileProperty @PathSensitive(PathSensitivity.RELATIVE) @InputFile get

  abstract val gratatouilleBuildService: Property<GratatouilleBuildService> @ServiceReference("gratatouille") get

  @get:Inject
  abstract val workerExecutor: WorkerExecutor

  @TaskAction
  fun taskAction() {
    workerExecutor.noIsolation().submit(ApolloCheckSchemaWorkAction::class.java) {
      it.gratatouilleBuildService.set(gratatouilleBuildService)
      it.classpath = classpath.files
      it.existing = this@ApolloCheckSchemaTask.existing.asFile.get()
      it.new = this@ApolloCheckSchemaTask.new.asFile.get()
    }
  }
}
