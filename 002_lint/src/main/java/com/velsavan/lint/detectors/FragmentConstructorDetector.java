/*
 * Flags constructors that take parameters in classes that extend either Fragment class. Lint calls
 * visitClass for each class whose supertype is in applicableSuperClasses. Each constructor with at
 * least one parameter becomes a WwLintModel holding its file, span and source text; the model is
 * added to the result set and the constructor is reported against ISSUE. The accumulated set is
 * returned through getWwLintModels.
 */
package com.velsavan.lint.detectors;

import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.JavaContext;
import com.android.tools.lint.detector.api.Location;
import com.android.tools.lint.detector.api.Scope;
import com.intellij.psi.PsiMethod;
import com.velsavan.lint.WwConstants;
import com.velsavan.lint.WwRules;
import com.velsavan.lint.base.BaseCheckDetector;
import com.velsavan.lint.factory.IssueFactory;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.WwUtil;
import com.velsavan.lintcommon.models.WwLintModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;

/**
 * 1. 必须要有一个无参数的构造函数
 */
public class FragmentConstructorDetector extends BaseCheckDetector implements Detector.UastScanner {
    private final static String TAG = "FragmentConstructorDetector";
    /**
     * Collects findings from every visited class for the life of this detector instance; being a
     * HashSet, it drops duplicates only as far as WwLintModel defines equality.
     */
    private Set<WwLintModel> result = new HashSet<>();

    /**
     * JAVA_FILE_SCOPE makes lint run this check on single Java and Kotlin source files.
     */
    @SuppressWarnings("all")
    public static final Issue ISSUE = IssueFactory.createIssue(
            FragmentConstructorDetector.class.getSimpleName()
            , WwRules.INSTANCE.getFRAGMENT_CONSTRUCTOR_RULE()
            , new Implementation(
                    FragmentConstructorDetector.class
                    , Scope.JAVA_FILE_SCOPE
            ));

    @Nullable
    @Override
    public List<String> applicableSuperClasses() {
        // Lint matches indirect subclasses too, so a class several levels below either Fragment is
        // still visited.
        return Arrays.asList(
                WwConstants.CLASS_FRAGMENT,
                WwConstants.CLASS_X_FRAGMENT
        );
    }

    @Override
    public void visitClass(@NotNull JavaContext context, @NotNull UClass declaration) {
        super.visitClass(context, declaration);

        Log.d(TAG, "visitClass: ", context.file.getAbsolutePath(), declaration.getQualifiedName());
        // A class with no declared constructors has only the implicit no-argument one, which this
        // check does not flag, so nothing is reported.
        if (WwUtil.isEmpty(declaration.getConstructors())) {
            return;
        }

        for (PsiMethod constructor : declaration.getConstructors()) {
            int len = WwUtil.getLength(constructor.getParameters());
            // Constructors with zero parameters are skipped; for example, a class declaring Frag()
            // and Frag(int id) reports only the second.
            if (len == 0) {
                continue;
            }
            WwLintModel wwLintModel = new WwLintModel(context.file.getName(), context.file.getAbsolutePath());
            Location location = context.getLocation(constructor);
            // Start and end line and column are copied from the lint Location so the stored
            // finding carries the constructor's full span along with its text.
            wwLintModel.lineStart = location.getStart().getLine();
            wwLintModel.lineEnd = location.getEnd().getLine();
            wwLintModel.columnStart = location.getStart().getColumn();
            wwLintModel.columnEnd = location.getEnd().getColumn();
            wwLintModel.body = constructor.getText();

            result.add(wwLintModel);
            report(context, context.getLocation(constructor));
        }
    }

    @Override
    protected Set<WwLintModel> getWwLintModels() {
        return result;
    }

    @Override
    protected Issue getIssue() {
        return ISSUE;
    }
}
