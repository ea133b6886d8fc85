/*
 * Outer composable block for the app list screen: on each pass that is not skipped it calls m2_2.a
 * with a content block built by k0.b_2.b around a new AppListContentLambda for the same activity.
 */
package com.cydarex.ssappstorelcher.activity;

import b0.m2_2;

import androidx.compose.runtime.Composer;

import jb.p_2;

import kb.k_2;

import ya.v_2;

public final class AppListScaffoldLambda extends k_2 implements p_2 {

    public final ActivityAppList appList;

    public AppListScaffoldLambda(final ActivityAppList appList_) {
        super(2);

        appList = appList_;
    }

    @Override // p_2
    public final Object Q(final Object p0, final Object p1) {
        final Composer composer = (Composer) p0;

        // Skip when the composer allows it.
        if ((((Number) p1).intValue() & 0b1011) != 0b0010 || !composer.getSkipping()) {
            // Uses the same skip test as AppListContentLambda; every pass that gets here builds a
            // new AppListContentLambda.
            m2_2.a(null, null, 0L, 0L, null, 0F, k0.b_2.b(composer, 1232760572, new AppListContentLambda(appList)), composer, 1572864, 63);
        } else {
            composer.skipToGroupEnd();
        }

        return v_2.a;
    }
}
