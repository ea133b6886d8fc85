package com.cydarex.ssappstorelcher.activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import jb.p_2;

import kb.k_2;

import ya.v_2;

/**
 * Each pass creates a new AppListContentLambda for the same activity and hands it to m2_2.a
 * through k0.b_2.b.
 */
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
            AppListScaffoldKt.DefaultSurface((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 1232760572, true, new AppListContentLambda(appList)), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return v_2.a;
    }
}
