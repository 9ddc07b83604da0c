/*
 * Stands in for Gradle, which can't be installed here: a real Gradle project, made with the ProjectBuilder of
 * dev.gradleplugins:gradle-api, runs one schema task, registered as a build script would register it.
 */

package com.apollographql.execution.example

import com.apollographql.execution.gradle.task.registerApolloCheckSchemaTask
import com.apollographql.execution.gradle.task.registerApolloDumpSchemaTask
import java.io.File
import java.nio.file.Files
import kotlin.system.exitProcess
import org.gradle.api.Project
import org.gradle.api.Task
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.api.tasks.TaskProvider
import org.gradle.internal.operations.BuildOperationContext
import org.gradle.internal.operations.BuildOperationDescriptor
import org.gradle.internal.operations.BuildOperationRunner
import org.gradle.internal.operations.RunnableBuildOperation
import org.gradle.testfixtures.ProjectBuilder
import org.gradle.workers.WorkerExecutor

/** A Gradle project in [dir] whose only repository is the local Maven repository. */
fun schemaTasksProject(dir: File): Project {
  val project = ProjectBuilder.builder().withProjectDir(dir).build()
  project.repositories.mavenLocal()
  return project
}

/** Registers `apolloDumpSchema` (from, to) or `apolloCheckSchema` (existing, new) with [first] and [second]. */
fun Project.registerSchemaTask(taskName: String, first: File, second: File): TaskProvider<out Task> {
  val firstFile = layout.file(provider { first.absoluteFile })
  val secondFile = layout.file(provider { second.absoluteFile })
  return when (taskName) {
    "apolloDumpSchema" -> registerApolloDumpSchemaTask(from = firstFile, to = secondFile)
    "apolloCheckSchema" -> registerApolloCheckSchemaTask(existing = firstFile, new = secondFile)
    else -> throw IllegalArgumentException("unknown task '$taskName'")
  }
}

/** Runs the actions of [task] inside a build operation, as Gradle does, and waits for the work they submit. */
fun Project.runTask(task: Task) {
  val services = (this as ProjectInternal).services
  services.get(BuildOperationRunner::class.java).run(object : RunnableBuildOperation {
    override fun run(context: BuildOperationContext) {
      task.actions.forEach { it.execute(task) }
      services.get(WorkerExecutor::class.java).await()
    }

    override fun description(): BuildOperationDescriptor.Builder = BuildOperationDescriptor.displayName("Task ${task.path}")
  })
}

/** Runs [taskName] on [first] and [second] in a new project; a failure is thrown as its root cause. */
fun runSchemaTask(taskName: String, first: File, second: File) {
  val dir = Files.createTempDirectory("schema-tasks").toFile()
  try {
    val project = schemaTasksProject(dir)
    project.runTask(project.registerSchemaTask(taskName, first, second).get())
  } catch (e: Exception) {
    throw generateSequence<Throwable>(e) { it.cause }.last()
  } finally {
    dir.deleteRecursively()
  }
}

fun main(args: Array<String>) {
  if (args.size != 3 || args[0] !in setOf("apolloDumpSchema", "apolloCheckSchema")) {
    System.err.println("usage: SchemaTasksExample apolloDumpSchema <from> <to>")
    System.err.println("       SchemaTasksExample apolloCheckSchema <existing> <new>")
    exitProcess(2)
  }
  val (taskName, first, second) = args
  try {
    runSchemaTask(taskName, File(first), File(second))
  } catch (e: Exception) {
    System.err.println("$taskName failed: ${e.message}")
    exitProcess(1)
  }
  when (taskName) {
    "apolloDumpSchema" -> println("apolloDumpSchema: copied $first to $second")
    else -> println("apolloCheckSchema: $first and $second have the same schema")
  }
  // ProjectBuilder has no end of build: the threads of Gradle's services would keep the JVM alive
  exitProcess(0)
}
