/*
 * Runs the two schema tasks on small schema files in a temporary directory, using the example's
 * helpers to stand up a project and run its tasks. The tests check that dump copies the produced
 * schema over the checked-in one and leaves a file dumped onto itself intact. They check that
 * check passes on equal lines and fails with a message naming the dump task. They also check that
 * both tasks can be registered in one project and run in order.
 */
package com.apollographql.execution.example

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir

class SchemaTasksTest {
  /**
   * JUnit creates a fresh directory for each test and deletes it afterwards.
   */
  @TempDir
  lateinit var dir: File

  private fun schema(name: String, text: String) = File(dir, name).apply { writeText(text) }

  @Test
  fun dumpCopiesTheProducedSchemaOverTheCheckedInOne() {
    val produced = schema("produced.graphqls", "type Query {\n  a: Int\n}\n")
    val checkedIn = schema("checked-in.graphqls", "type Query {\n  b: Int\n}\n")
    runSchemaTask("apolloDumpSchema", produced, checkedIn)
    assertEquals(produced.readText(), checkedIn.readText())

    // a schema dumped onto itself stays
    runSchemaTask("apolloDumpSchema", produced, File(dir, "./produced.graphqls"))
    // "./produced.graphqls" is a different path to the same file; the dump compares canonical
    // files, so it skips the copy and the content stays.
    assertEquals("type Query {\n  a: Int\n}\n", produced.readText())
  }

  @Test
  fun checkPassesOnTheSameSchemaAndFailsOnAChangedOne() {
    val produced = schema("produced.graphqls", "type Query {\n  a: Int\n}\n")
    val checkedIn = schema("checked-in.graphqls", produced.readText())
    runSchemaTask("apolloCheckSchema", checkedIn, produced)

    checkedIn.writeText("type Query {\n  a: String\n}\n")
    // runSchemaTask rethrows the root cause, so the error() from the check arrives as an
    // IllegalStateException.
    val failure = assertFailsWith<IllegalStateException> { runSchemaTask("apolloCheckSchema", checkedIn, produced) }
    assertTrue(failure.message!!.contains("schema changed") && failure.message!!.contains("apolloDumpSchema"), failure.message)
  }

  @Test
  fun bothTasksInOneProjectShareTheConfigurationAndTheBuildService() {
    val produced = schema("produced.graphqls", "type Query {\n  a: Int\n}\n")
    // Does not exist yet and sits in a missing src directory, so the dump must create it.
    val checkedIn = File(dir, "src/checked-in.graphqls")
    val project = schemaTasksProject(File(dir, "project"))
    val dump = project.registerSchemaTask("apolloDumpSchema", produced, checkedIn)
    val check = project.registerSchemaTask("apolloCheckSchema", checkedIn, produced)

    // Registering both tasks still adds only one configuration whose name starts with
    // gratatouille, and one shared build service.
    assertEquals(1, project.configurations.names.count { it.startsWith("gratatouille") })
    assertEquals(setOf("gratatouille"), project.gradle.sharedServices.registrations.names)
    // The dump runs first, so by the time the check runs the two files are equal and it passes.
    project.runTask(dump.get())
    project.runTask(check.get())
    assertEquals(produced.readText(), checkedIn.readText())
  }
}
