/*
 * Checks that the destroy call on the service's binder interface stops the service, whether the
 * caller is in the same process or the call goes through parcels. The service is created for each
 * test, and its onBind result serves as the real binder.
 */
package tk.galletra.common

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IInterface
import android.os.Parcel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloaderServiceTest {
  private val controller = Robolectric.buildService(DownloaderService::class.java).create()
  private val binder = controller.get().onBind(Intent())

  @Test
  fun destroyInProcessStopsTheService() {
    val app = controller.get().application
    assertNotNull(app.packageManager.getServiceInfo(ComponentName(app, DownloaderService::class.java), 0))
    assertFalse(shadowOf(controller.get()).isStoppedBySelf)
    // In process, asInterface finds the local Stub, so destroy is a plain method call on the same
    // object.
    val service = IDownloaderService.Stub.asInterface(binder)
    assertSame(binder, service)
    service.destroy()
    assertTrue(shadowOf(controller.get()).isStoppedBySelf)
  }

  @Test
  fun destroyThroughParcelsStopsTheService() {
    // A binder from "another process": no local interface, calls arrive as transactions.
    val remote = object : Binder() {
      override fun queryLocalInterface(descriptor: String): IInterface? = null

      // Because queryLocalInterface returns null, asInterface builds a proxy that writes destroy
      // into a Parcel. onTransact passes that transaction on to the real binder to unmarshal.
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = binder.transact(code, data, reply, flags)
    }
    val proxy = IDownloaderService.Stub.asInterface(remote)
    assertNotSame(binder, proxy)
    proxy.destroy()
    assertTrue(shadowOf(controller.get()).isStoppedBySelf)
  }
}
