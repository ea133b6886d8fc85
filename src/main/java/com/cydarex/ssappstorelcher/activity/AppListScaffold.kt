package com.cydarex.ssappstorelcher.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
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
