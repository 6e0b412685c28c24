/*
 * Sample class-file detector. For each compiled class lint passes to checkClass, it logs the file
 * path when the path ends in "R.class" and lies under one fixed package directory under "classes".
 * Nothing is reported. applicableSuperClasses names java.lang.Object as the only superclass of
 * interest.
 */
package com.velsavan.lint.mixdectors.samples;

import android.support.annotation.Nullable;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.ClassContext;
import com.android.tools.lint.detector.api.ClassScanner;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.velsavan.lint.utils.Log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.tree.ClassNode;

public class DiyClassVisitor extends Detector implements ClassScanner {
    private static final String TAG = "DiyClassVisitor";

    public static final Issue ISSUE = Issue.create("UsedImgDetector",
            "",
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(DiyClassVisitor.class,
                    EnumSet.of(Scope.ALL_CLASS_FILES)));

    @Override
    public void checkClass(@NotNull ClassContext context, @NotNull ClassNode classNode) {
        super.checkClass(context, classNode);
        // Both tests compare against forward-slash path text, and a class is logged only when both
        // hold.
        if (context.file.getPath().endsWith("R.class")
                && context.file.getPath().contains("/classes/com/tencent/wework/")) {
            Log.d(TAG, "checkClass: ", context.file.getPath());
        }
    }

    @Nullable
    public List<String> applicableSuperClasses() {
        // A single-element immutable list.
        return Collections.singletonList("java.lang.Object");
    }
}
