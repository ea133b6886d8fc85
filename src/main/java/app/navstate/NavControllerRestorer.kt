/*
 * Rebuilds a NavController from a saved Bundle. It creates a NavHostController and registers two
 * navigators. It then copies navigator state, the back stack, the id pairings, the saved
 * back-stack entry states and the deep-link flag from fixed keys into the controller's fields. The
 * class loader is set on the bundle before any parcelable array is read from it. Missing keys
 * leave the matching field null, empty or false rather than throwing.
 */
package app.navstate

import android.content.Context
import android.os.Bundle
import q3.NavBackStackEntryState
import q3.NavController
import q3.NavHostController

class NavControllerRestorer(
    private val context: Context,
) : (Bundle) -> NavController {

    /**
     * Because the class is a (Bundle) -> NavController function type, callers invoke it directly
     * with the saved bundle.
     */
    override fun invoke(bundle: Bundle): NavController {
        val navController: NavController = NavHostController(context)

        // 1. Navigator 등록
        val navigatorProvider = navController._navigatorProvider
        navigatorProvider.addNavigator(d_2())
        navigatorProvider.addNavigator(k_2())

        // 2. ClassLoader 설정
        bundle.classLoader = navController.context.classLoader

        // 3. Navigator State 복원
        navController.navigatorStateToRestore =
            bundle.getBundle("android-support-nav:controller:navigatorState")

        // 4. BackStack 복원
        navController.backStackToRestore =
            bundle.getParcelableArray("android-support-nav:controller:backStack")

        // 5. BackStack Map 재구성
        val backStackMap = navController.backStackStates
        // Clearing first means only the states read from this bundle remain, whatever the
        // controller held before.
        backStackMap.clear()

        val backStackDestIds =
            bundle.getIntArray("android-support-nav:controller:backStackDestIds")
        val backStackIds =
            bundle.getStringArrayList("android-support-nav:controller:backStackIds")

        // Ids are paired by position: with destIds [10, 20] and ids ["a", "b"], 10 maps to "a" and
        // 20 maps to "b". If either array is missing, no pairs are added.
        if (backStackDestIds != null && backStackIds != null) {
            var index = 0
            for (destId in backStackDestIds) {
                navController.backStackMap[destId] = backStackIds[index]
                index++
            }
        }

        // ID 기반으로 Map (id -> ArrayDeque<NavBackStackEntryState>) 구성
        val backStackStates =
            bundle.getStringArrayList("android-support-nav:controller:backStackStates")
        // Each saved id forms its own key suffix, and an id whose array is absent gets no map
        // entry.
        backStackStates?.forEach { id ->
            val parcelableArray =
                bundle.getParcelableArray("android-support-nav:controller:backStackStates:" + id)
            if (parcelableArray != null) {
                // Entries are appended in array order, so each deque keeps the saved order from
                // first to last.
                val backStack = ArrayDeque<NavBackStackEntryState>(parcelableArray.size)
                for (parcelable in parcelableArray) {
                    backStack.addLast(parcelable as NavBackStackEntryState)
                }
                backStackMap[id] = backStack
            }
        }

        // 6. 딥링크 처리 여부 복원
        navController.deepLinkHandled =
            bundle.getBoolean("android-support-nav:controller:deepLinkHandled")

        return navController
    }
}
