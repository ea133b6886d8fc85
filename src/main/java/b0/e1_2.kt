/*
 * Forwards a call to Material's Scaffold and fills each null object parameter with what Scaffold
 * would use itself. That means the empty Modifier, a remembered scaffold state, empty top and
 * bottom bars and button, a SnackbarHost on the given state, and the theme's large shape for the
 * drawer. Colours, elevation and the flags pass through as given. Their defaults read
 * MaterialTheme and contentColorFor at the call site.
 */
@file:JvmName("e1_2")

package b0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Shrunken name of Material's Scaffold (`a`); an object parameter given as null takes Scaffold's default. */
@Composable
@JvmName("a")
fun a(
    modifier: Modifier? = null,
    scaffoldState: ScaffoldState? = null,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    snackbarHost: (@Composable (SnackbarHostState) -> Unit)? = null,
    floatingActionButton: (@Composable () -> Unit)? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape? = null,
    drawerElevation: Dp = DrawerDefaults.Elevation,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = contentColorFor(drawerBackgroundColor),
    drawerScrimColor: Color = DrawerDefaults.scrimColor,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit,
) {
    // drawerContent is the one lambda passed through still nullable, because Scaffold itself takes
    // null to mean no drawer. When no state is given, rememberScaffoldState keeps one state across
    // recompositions, so the drawer and snackbar state persist. Arguments go by position, so their
    // order must follow Scaffold's parameter list.
    Scaffold(
        modifier ?: Modifier, scaffoldState ?: rememberScaffoldState(), topBar ?: {}, bottomBar ?: {},
        snackbarHost ?: { SnackbarHost(it) }, floatingActionButton ?: {}, floatingActionButtonPosition,
        isFloatingActionButtonDocked, drawerContent, drawerGesturesEnabled, drawerShape ?: MaterialTheme.shapes.large,
        drawerElevation, drawerBackgroundColor, drawerContentColor, drawerScrimColor, backgroundColor, contentColor, content,
    )
}
