/*
 * Checks the generated resource accessors. Strings and images resolve through an Android context,
 * every bundled file reads as empty text, and the values lists hold the expected entries.
 */
package tk.galletra.samloaderkotlin.resources

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MRTest {
  private val context = RuntimeEnvironment.getApplication()

  @Test
  fun resourcesResolve() {
    assertEquals("cancel", MR.strings.cancel.getString(context))
    assertEquals("zacharyWander", MR.strings.zacharyWander.getString(context))
    MR.files.values().forEach { assertEquals("", it.readText(context)) }
    MR.images.values().forEach { assertNotNull(it.getDrawable(context)) }
  }

  @Test
  fun valuesListEachEntry() {
    // Strings are counted by distinct resource id, so two entries sharing an id would lower the
    // count.
    assertEquals(136, MR.strings.values().map { it.resourceId }.toSet().size)
    assertEquals(listOf(MR.files.auth_param_dat, MR.files.tacs_csv, MR.files.cscs_csv), MR.files.values())
    assertEquals(14, MR.images.values().toSet().size)
  }
}
