package com.cydarex.ssappstorelcher.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The app list's content as the activity composes it: the padding around the Surface that
 * [AppListScaffoldLambda] draws (Surface { AppListScreen(activity.viewModel) }).
 */
@Composable
fun AppListScaffold(activity: ActivityAppList, padding: PaddingValues) {
    androidx.compose.foundation.layout.Box(Modifier.padding(padding)) {
        AppListScaffoldLambda(activity).invoke(currentComposer, 0)
    }
}

/** Material's Surface with every parameter at its default, for the Java lambda that cannot call it. */
@Composable
fun DefaultSurface(content: @Composable () -> Unit) {
    Surface(content = content)
}
