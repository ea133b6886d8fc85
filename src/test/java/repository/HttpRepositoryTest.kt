/*
 * Runs HttpRepository and AppListRepository against the stub servers, which start on a free port
 * before each test and stop after it, so each test gets freshly loaded app-service data. The tests
 * cover install states from Robolectric's package manager, check-in before and after logout, a
 * download raising the listed count, and an HTTP error arriving as Resource.Failure.
 */
package repository

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import app.list.repository.AppListRepository
import app.prefs.AppPreferences
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The app-service calls against the stub on a free local port (users and apps: stubs/AppServiceStub.kt). */
@RunWith(RobolectricTestRunner::class)
class HttpRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set in start and passed back to stop, which also clears appstore.server.
     */
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = StubServer.startForApp()
    }

    @After
    fun stop() {
        StubServer.stopForApp(server)
    }

    @Test
    fun appListTakesInstallStatesFromThePackageManager() = runBlocking {
        // A200 sits below the stub's 2.1.0, A300 equals its 3.0.0 and A100 stays uninstalled,
        // giving the expected actions 2, 3 and 1.
        install("com.cydarex.test.schedule", "2.0.0")
        install("com.cydarex.test.messenger", "3.0.0")
        AppPreferences.put("kim01", "userid")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device1")

        val apps = AppListRepository(context).getApps()!!

        assertEquals(listOf("A100" to 1, "A200" to 2, "A300" to 3), apps.map { it.appId to it.action })
        assertEquals("com.cydarex.test.schedule", apps[1].packageName)
    }

    @Test
    fun checkInDecryptsAndReadsLoggedOutAfterLogout() = runBlocking {
        val repository = HttpRepository(context)
        // kim01 starts logged in within the stub's data, so the decrypted reply reads Y.
        val before = (repository.checkIn("kim01", "device1").first() as Resource.Success).data
        assertEquals("Y" to "Kim Minsu", before.result to before.userNm)

        assertEquals(Resource.Success(true), flow { LogoutRequest(this, "kim01", repository, "device1") }.first())

        // The stub now holds kim01 as logged out for this server, so the same call reads T.
        assertEquals("T", (repository.checkIn("kim01", "device1").first() as Resource.Success).data.result)
    }

    @Test
    fun downloadHistoryRaisesTheCountTheNextListShows() = runBlocking {
        val repository = HttpRepository(context)
        // Each call fetches a fresh list, so the second call sees the stub's updated count.
        suspend fun count() = (repository.fetchApps("kim01", "device1").first() as Resource.Success)
            .data.first { it.appId == "A200" }.downCnt
        val before = count()

        assertEquals(Resource.Success(true), flow { downloadCount("kim01", repository, "device1", "A200", "2.1.0") }.first())

        assertEquals(before + 1, count())
    }

    @Test
    fun anHttpErrorComesAsFailure() = runBlocking {
        val repository = HttpRepository(context)
        // An endpoint that answers with an HTTP error.
        assertTrue(flow { downloadCount("kim01", repository, "device1", "A999", "1.0") }.first() is Resource.Failure)
    }

    /**
     * Makes the shadow package manager report the package as installed at versionName.
     */
    private fun install(packageName: String, versionName: String) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            this.versionName = versionName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }
}
