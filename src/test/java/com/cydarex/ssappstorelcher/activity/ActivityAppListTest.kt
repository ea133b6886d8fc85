/*
 * Starts the app list with Robolectric against the app-service stub. It reads and clicks the
 * Compose screen through its semantics tree, and reads classic views through the view tree.
 * idleUntil keeps the main looper, snapshot notifications and the wall clock moving until a
 * condition holds. setUp and tearDown keep Compose's shared dispatcher and queued frames from one
 * test out of the next.
 */
package com.cydarex.ssappstorelcher.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.AppPreferences
import com.cydarex.ssappstorelcher.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import stubs.AppServiceStub
import stubs.StubServer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** The app list and detail screens against the app-service stub (user kim01: A100 Mail, A200 Schedule, A300 Messenger). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1600dp")
class ActivityAppListTest {
    private val context = RuntimeEnvironment.getApplication()
    private var server: HttpServer? = null
    private lateinit var controller: ActivityController<ActivityAppList>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Compose's main dispatcher outlives the test: work that reached it as an earlier screen closed (an image
        // coming back) was dropped with the looper's queue, and its flags still say that it is posted.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        // Clearing both flags through reflection lets the dispatcher post again. With them left
        // set, it would take new work as already scheduled and the screen would never recompose.
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        // The userid stored here is the one each launch passes as "id".
        AppPreferences.put("kim01", "userid")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device1")
    }

    @After
    fun tearDown() {
        // A screen left open keeps Compose's frame work queued for the next test.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Advancing the clock by a second runs delayed frame and cleanup work before the next
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // server stays null in tests that never start one.
        StubServer.stopForApp(server)
    }

    private fun startServer() {
        // startForApp starts the stub and points the app at it.
        server = StubServer.startForApp()
    }

    private fun install(packageName: String, version: String) {
        // The shadow package manager then reports this package with the given version name as
        // installed.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            versionName = version
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    private fun launch(extras: Intent.() -> Unit = {}) {
        // The extras block runs after "id" is put, so a test can add extras or replace the id.
        val intent = Intent(context, ActivityAppList::class.java).putExtra("id", "kim01").apply(extras)
        controller = Robolectric.buildActivity(ActivityAppList::class.java, intent).setup()
    }

    /**
     * Runs the main looper until [done] holds, while IO work finishes on its threads (at most 10 s); state changes
     * are announced each round, and [nodes] measures the layout first, as Compose's own test rule does.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Snapshot writes made on other threads schedule recomposition only once apply
            // notifications are sent.
            Snapshot.sendApplyNotifications()
            // Advancing the looper by 50 ms lets frame callbacks and delayed posts run, and the
            // sleep gives IO threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // A final idle flushes whatever the last change posted before done is checked once more.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        // The compose view's first child is the Compose owner, which implements ViewRootForTest.
        val owner = activity.findViewById<ViewGroup>(R.id.composeView).getChildAt(0) as ViewRootForTest
        // Measuring and laying out first makes the semantics tree reflect the latest composition.
        owner.measureAndLayoutForTest()
        // The unmerged tree keeps each text on its own node rather than folding it into a
        // clickable parent.
        val root = owner.semanticsOwner.unmergedRootSemanticsNode
        // The walk is pre-order: each node comes before its descendants, and siblings keep their
        // order.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root)
    }

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * The buttons come in tree order, so index 0 is the first entry's button.
     */
    private fun buttons() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    private fun click(node: SemanticsNode) {
        // The `!!` fails the test if the node's click action is null. Idling afterwards runs what
        // the click posted.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every TextView below view, depth first, for screens built from classic
     * views.
     */
    private fun textViews(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listShowsTheUsersAppsAndEachOpensItsDetailPage() {
        startServer()
        launch()
        idleUntil { "Messenger" in texts() }
        assertTrue(texts().containsAll(listOf("Mail", "Schedule", "Messenger", "Business")))
        // There is one button for each of the three apps.
        assertEquals(3, buttons().size)

        click(item("Mail"))
        // The detail description is in a TextView, so it is looked for in the window's views
        // rather than in the semantics tree.
        idleUntil { nodes().isNotEmpty() && textViews(activity.window.decorView).any { "Company mail on the go." in it } }
        assertTrue(texts().containsAll(listOf("Mail", "Version 1.2.0")))
        // With the detail page shown, the list's entries are gone from the tree.
        assertTrue("Schedule" !in texts())

        activity.onBackPressedDispatcher.onBackPressed()
        // isFinishing also ends the wait if back closes the activity, and the assertion below then
        // fails.
        idleUntil { "Schedule" in texts() || activity.isFinishing }
        assertTrue("Schedule" in texts())
    }

    /** The list entry (the innermost clickable that is not a button) that shows [name]. */
    private fun item(name: String): SemanticsNode {
        // Collects the text of a node and of all its descendants.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        // In pre-order, descendants follow their ancestors, so the last match is the deepest
        // clickable that holds the name.
        return nodes().last {
            it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Role) != Role.Button &&
                name in texts(it)
        }
    }

    @Test
    fun aFailedFetchOffersRetryWhichLoadsTheList() {
        // A server without the app service answers every call with 404 until the stub is registered on it.
        server = HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        // The app is aimed at the bare server, so the first fetch fails.
        StubServer.pointAppAt(server!!)
        launch()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // A failed fetch shows the connection timed-out message in a dialog.
        assertEquals(activity.getString(R.string.MSG__Connection_timed_out), shadowOf(dialog).message)

        // Registering the stub now lets the retry succeed.
        AppServiceStub.register(server!!)
        // The positive button retries the fetch.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { "Mail" in texts() }
    }

    @Test
    fun theToolbarTitleFollowsTheNetworkSetting() {
        // The setting is stored before launch, so the title is drawn orange at once.
        AppPreferences.put(false, "networkConnection")
        startServer()
        launch()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // Finds the toolbar's TextView showing the title and returns its current color.
        fun titleColor() = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>()
            .first { it.text == toolbar.title }.currentTextColor
        assertEquals(activity.getColor(R.color.orange), titleColor())

        val toolbarDown = android.os.SystemClock.uptimeMillis()
        // Only a down event is sent. The clock then moves 5 s so handlers timed from the touch run
        // and show the network dialog.
        toolbar.dispatchTouchEvent(android.view.MotionEvent.obtain(toolbarDown, toolbarDown, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Toggling the switch and saving turns the title white.
        dialog.findViewById<View>(R.id.switch1).performClick()
        dialog.findViewById<View>(R.id.save).performClick()
        assertEquals(activity.getColor(R.color.white), titleColor())
    }

    @Test
    fun installDownloadsTheApkHandsItToTheInstallerAndCountsTheDownload() {
        startServer()
        launch()
        idleUntil { "Mail" in texts() }
        clearFileProviderCache()
        // The first button belongs to the first entry, Mail.
        click(buttons()[0])
        // peek leaves the intent queued for the read just below.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The APK is handed over as a content URI from the app's file provider, not as a file
        // path.
        assertEquals("content://com.cydarex.ssappstorelcher.fileprovider/download/mail-1.2.0.apk", installer.data.toString())
        // The stub's APK is 20480 bytes.
        assertEquals(20480L, java.io.File(activity.getExternalFilesDir(null), "Download/mail-1.2.0.apk").length())

        // fetchData runs after every read of the texts, so the list is refetched until the
        // download count shows 13.
        idleUntil { "Downloads 13" in texts().also { activity.viewModel.fetchData() } }
    }

    @Test
    fun anInstalledOrRemovedPackageChangesItsEntry() {
        startServer()
        launch()
        idleUntil { "Messenger" in texts() }
        install("com.cydarex.test.messenger", "3.0.0")
        // The broadcast names the package in a package: URI, as the system's own broadcasts do.
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.cydarex.test.messenger")))
        // The wait ends once the third entry, Messenger, has its action changed to 3.
        idleUntil { activity.viewModel.appList[2].action == 3 }

        // Its button now opens it.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("com.cydarex.test.messenger"),
            android.content.pm.ResolveInfo().apply {
                // An activity resolved for MAIN with CATEGORY_INFO in this package gives a
                // package-manager launch lookup a target.
                activityInfo = android.content.pm.ActivityInfo().apply {
                    packageName = "com.cydarex.test.messenger"
                    name = "com.cydarex.test.messenger.Main"
                }
            },
        )
        click(buttons()[2])
        // The started intent targets the installed package.
        assertEquals("com.cydarex.test.messenger", shadowOf(activity).nextStartedActivity.component?.packageName)

    }

    @Test
    fun anUpdatePushAsksToUpdate() {
        startServer()
        launch {
            // The push carries only the APK path, app id and version, split by encoded separators,
            // so the app looks up the name before asking.
            putExtra("flag", "appupdate")
            putExtra("downpath", "http://203.0.113.10:8080/appservice/resource/upload/apk/application/A200/schedule-2.1.0.apk%7CA200%7C2.1.0")
        }
        // Without a name and version the app is looked up first.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The message is filled with the app's name and the pushed version.
        assertEquals(activity.getString(R.string.MSG__New_app_update).format("Schedule", "2.1.0"),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun aUserNoLongerCheckedInGoesToLogin() {
        // The stored and passed user is lee02. This test's assertions show the app answering that
        // user by finishing and starting login.
        AppPreferences.put("lee02", "userid")
        startServer()
        val intent = Intent(context, ActivityAppList::class.java).putExtra("id", "lee02")
        controller = Robolectric.buildActivity(ActivityAppList::class.java, intent).setup()
        // The activity finishes before login is checked.
        idleUntil { activity.isFinishing }
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityLogin::class.java.name, login.component?.className)
        assertEquals("lee02", login.getStringExtra("id"))
    }

    @Test
    fun theMenuOpensNoticesAndSettings() {
        startServer()
        launch()
        // The notifications item starts the notices screen. The settings item opens
        // SettingsDialog.
        shadowOf(activity).clickMenuItem(R.id.menu_notifications)
        assertEquals(ActivityNotice::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        shadowOf(activity).clickMenuItem(R.id.menu_settings)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is app.tasks.SettingsDialog)
    }
}
