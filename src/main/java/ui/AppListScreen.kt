/*
 * One NavHost holds two routes: the list, and a detail route carrying the tapped row's position as
 * an Int argument. The detail page gets the same view model plus that position, so both routes
 * work from one source.
 */
@file:JvmName("AppListScreen")

package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.appdetail.AppClickHandler
import app.appdetail.AppDetailScreens
import app.appdetail.findAppListActivity
import applist.viewmodel.AppListViewModel

/**
 * The app list screen: the user's apps, each as its summary card; tapping an entry opens its detail page
 * ([AppDetailScreens.AppDetailPage]), and back on that page returns here.
 */
@Composable
fun render(viewModel: AppListViewModel) {
    // The controller is remembered, so the back stack survives recomposition.
    val navController = rememberNavController()
    NavHost(navController, startDestination = "list") {
        composable("list") {
            val activity = findAppListActivity(androidx.compose.ui.platform.LocalContext.current)
            LazyColumn(Modifier.fillMaxSize()) {
                // The route carries only the position in viewModel.appList; tapping the third row
                // navigates to detail/2.
                itemsIndexed(viewModel.appList) { index, app ->
                    Column(Modifier.fillMaxWidth().clickable { navController.navigate("detail/$index") }.padding(20.dp)) {
                        // A new click handler wraps the activity found from the current context
                        // for each row.
                        AppDetailScreens.AppSummaryCard(app, AppClickHandler(activity), currentComposer, 8)
                    }
                    Divider()
                }
            }
        }
        // IntType parses the path segment, so detail/2 yields 2. The route cannot match without
        // the segment, which is why arguments is asserted non-null.
        composable("detail/{index}", listOf(navArgument("index") { type = NavType.IntType })) { entry ->
            AppDetailScreens.AppDetailPage(navController, viewModel, entry.arguments!!.getInt("index"), currentComposer, 0)
        }
    }
}
