/*
 * Gathers the names that detectors report for activities, fragments and classes that add fragments
 * into one shared model, and hands that model on when the scan stops. Detectors reach it through
 * the single instance and the three add methods, each of which feeds one set. onStop logs the
 * three set sizes, then passes the whole model to OutputHelper with FragmentDetector's issue and
 * the name "allpage".
 */
package com.velsavan.lint.handlers.handlers;

import com.android.tools.lint.detector.api.Context;
import com.velsavan.lint.handlers.base.AbsHandler;
import com.velsavan.lint.mixdectors.activityfragment.FragmentDetector;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.OutputHelper;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.util.TextUtils;

public class ActivityFragmentHandler extends AbsHandler {
    private static final String TAG = "ActivityFragmentHandler";

    private static ActivityFragmentHandler handler = new ActivityFragmentHandler();

    public static ActivityFragmentHandler getInstance() {
        return handler;
    }

    /**
     * onStart swaps in a fresh instance rather than clearing the sets, so the add methods always
     * write to whichever model is current.
     */
    private ActivityFragmentModel activityFragmentModel = new ActivityFragmentModel();

    public class ActivityFragmentModel {
        Set<String> activitySet = new HashSet<>();
        Set<String> fragmentSet = new HashSet<>();
        Set<String> fragmentActivitySet = new HashSet<>();
    }

    /**
     * Null or empty names are dropped and the rest are trimmed, so " Foo" and "Foo" land as one
     * entry; the same rule holds for the other two add methods.
     */
    public void addActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) return;
        activityFragmentModel.activitySet.add(activityName.trim());
    }

    public void addFragment(String fragmentName) {
        if (TextUtils.isEmpty(fragmentName)) return;
        activityFragmentModel.fragmentSet.add(fragmentName.trim());
    }

    public void addFragmentActivity(String fragmentActivityName) {
        if (TextUtils.isEmpty(fragmentActivityName)) return;
        activityFragmentModel.fragmentActivitySet.add(fragmentActivityName.trim());
    }

    /**
     * A root project starts with empty sets; its libraries add to them.
     */
    @Override
    public void onStart(Context context) {
        if (context.getProject() == context.getMainProject()) {
            activityFragmentModel = new ActivityFragmentModel();
        }
    }

    @Override
    public void onStop(Context context) {
        Log.d(TAG, activityFragmentModel.activitySet.size(), activityFragmentModel.fragmentSet.size(), activityFragmentModel.fragmentActivitySet.size());
        OutputHelper.INSTANCE.write(context, FragmentDetector.ISSUE, activityFragmentModel, "allpage");
    }
}
