/*
 * Composable content block for the app list: called with a composer and an int of flags, it
 * renders AppListScreen with the owning activity's view model, or skips to the end of the group
 * when allowed. AppListScaffoldLambda creates it on each pass that is not skipped.
 */
package com.cydarex.ssappstorelcher.activity;

import applist.viewmodel.AppListViewModel;

import androidx.compose.runtime.Composer;

import jb.p_2;

import kb.k_2;

import ui.AppListScreen;

import ya.v_2;

public final class AppListContentLambda extends k_2 implements p_2 {

    public final ActivityAppList appList;

    public AppListContentLambda(final ActivityAppList appList_) {
        super(2);

        appList = appList_;
    }

    @Override // p_2
    public final Object Q(final Object p0, final Object p1) {
        final Composer composer = (Composer) p0;

        // Skip when the composer allows it.
        if ((((Number) p1).intValue() & 0b1011) != 0b0010 || !composer.getSkipping()) {
            // The view model is read from the activity on every call, so a replaced view model is
            // used at the next render.
            final AppListViewModel viewModel = appList.viewModel;

            AppListScreen.render(viewModel, composer, 8);
        } else {
            // Reached only when the flags masked with 0b1011 equal 0b0010 and the composer reports
            // skipping; for example flags 6 mask to 2 and may skip, while flags 3 mask to 3 and
            // always render.
            composer.skipToGroupEnd();
        }

        return v_2.a;
    }
}
