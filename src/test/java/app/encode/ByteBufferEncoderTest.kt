package app.encode

import android.app.Application
import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.navDeepLink
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ByteBufferEncoderTest {
    @Test
    fun addedDestinationAnswersItsDeepLink() {
        val provider = NavigatorProvider().apply { addNavigator(ComposeNavigator()) }
        provider.addNavigator(NavGraphNavigator(provider))
        val builder = NavGraphBuilder(provider, "list", null)
        ByteBufferEncoder.addDestination(builder, "list", deepLinks = listOf(navDeepLink { uriPattern = "app://apps/list" }), content = {})

        val graph = builder.build()

        assertTrue(graph.findNode("list")!!.hasDeepLink(Uri.parse("app://apps/list")))
    }
}
