/*
 * Inflates the file picker screen and the file row through their view binding classes, and checks
 * that each binding field points at the view with the expected id and place in the tree. bind must
 * throw a NullPointerException that names the first required view it cannot find, given as its
 * full resource name.
 */
package dev.pranav.filepicker.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import dev.pranav.filepicker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
  /**
   * The theme wrapper supplies the theme attributes that the layouts resolve while inflating.
   */
  private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), tk.galletra.common.R.style.Theme_SamloaderKotlin)
  private val inflater = LayoutInflater.from(context)

  @Test
  fun filePickerBindsItsViews() {
    val parent = FrameLayout(context)
    // With attachToParent true the root is added to parent, so it becomes its first child.
    val binding = FilePickerBinding.inflate(inflater, parent, true)
    assertSame(binding.root, parent.getChildAt(0))
    assertEquals(R.id.toolbar, binding.toolbar.id)
    assertSame(binding.toolbar, binding.appBarLayout.getChildAt(0))
    assertEquals(listOf(R.id.files, R.id.cancel, R.id.select), listOf(binding.files.id, binding.cancel.id, binding.select.id))
    assertEquals("cancel", binding.cancel.text.toString())
  }

  @Test
  fun itemFileBindsItsViews() {
    val binding = ItemFileBinding.inflate(inflater)
    assertSame(binding.icon, binding.iconContainer.getChildAt(0))
    assertEquals(
      listOf(R.id.checkbox, R.id.details, R.id.name),
      listOf(binding.checkbox.id, binding.details.id, binding.name.id),
    )
  }

  @Test
  fun bindNamesTheFirstMissingView() {
    val picker = FilePickerBinding.inflate(inflater).root
    picker.removeView(picker.findViewById(R.id.files))
    val error = assertThrows(NullPointerException::class.java) { FilePickerBinding.bind(picker) }
    assertEquals("Missing required view with ID: tk.galletra.samsungfirmwaredownloader:id/files", error.message)

    val row = ItemFileBinding.inflate(inflater).root
    (row.findViewById<View>(R.id.details).parent as LinearLayout).removeAllViews()
    val rowError = assertThrows(NullPointerException::class.java) { ItemFileBinding.bind(row) }
    assertEquals("Missing required view with ID: tk.galletra.samsungfirmwaredownloader:id/details", rowError.message)
  }
}
