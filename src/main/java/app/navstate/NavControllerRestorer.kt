package app.navstate

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

class NavControllerRestorer(
    private val context: Context,
) : (Bundle) -> NavController {

    override fun invoke(bundle: Bundle): NavController {
        val navController: NavController = NavHostController(context)

        // 1. Navigator 등록
        val navigatorProvider = navController.navigatorProvider
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())

        // NavController.restoreState가 비공개 필드로 2.-6.을 수행한다:
        // 2. ClassLoader 설정
        // 3. Navigator State 복원
        // 4. BackStack 복원
        // 5. BackStack Map 재구성
        // ID 기반으로 Map (id -> ArrayDeque<NavBackStackEntryState>) 구성
        // 6. 딥링크 처리 여부 복원
        navController.restoreState(bundle)

        return navController
    }
}
