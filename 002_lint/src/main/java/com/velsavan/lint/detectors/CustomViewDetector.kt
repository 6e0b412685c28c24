/*
 * Counts, for each lint project, how often each view class listed in views_output is constructed
 * in source code, then prints the non-zero counts and writes them out. beforeCheckEachProject must
 * run first. It loads the names that getApplicableConstructorTypes returns and seeds the usage map
 * with zeros. visitConstructor increments a count per matched constructor call, and
 * afterCheckEachProject emits the totals under the project's name.
 */
package com.velsavan.lint.detectors

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiMethod
import com.intellij.psi.impl.compiled.ClsFileImpl
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.FileUtils
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.kotlin.asJava.elements.FakeFileForLightClass
import org.jetbrains.uast.UCallExpression
import java.util.EnumSet
import java.util.HashSet

class CustomViewDetector : BaseCheckDetector(), Detector.UastScanner {
  private val result = HashSet<WwLintModel>()

  /**
   * Holds fully qualified class names; the list itself is returned to lint, so names added later
   * are visible through it.
   */
  private val views = mutableListOf<String>()

  /**
   * Its keys are exactly the loaded names, and only those keys are ever incremented.
   */
  private val viewsUsage = hashMapOf<String, Int>()

  override fun beforeCheckEachProject(context: Context) {
    val views = FileUtils.readViews("views_output")
    this.views.addAll(views)

    // Resetting every entry to 0 here makes the counts per project rather than cumulative, even
    // though views keeps growing on each call.
    for (view in this.views) {
      viewsUsage[view] = 0
    }
  }

  override fun getApplicableConstructorTypes(): List<String> {
    return views
  }

  override fun visitConstructor(
    context: JavaContext,
    node: UCallExpression,
    constructor: PsiMethod
  ) {
    super.visitConstructor(context, node, constructor)
    val clazz = constructor.containingClass ?: return
    val file = clazz.containingFile
    // The name is rebuilt from the file's package and the class's simple name, for compiled
    // classes and Kotlin light classes only; a nested class yields package.Inner.
    if (file is ClsFileImpl) {
      putViewsUsage(file.packageName + "." + clazz.name)
    } else if (file is FakeFileForLightClass) {
      putViewsUsage(file.packageName + "." + clazz.name)
    }
  }

  private fun putViewsUsage(viewName: String) {
    // Names absent from the loaded list are ignored, so the map never gains keys.
    viewsUsage[viewName]?.let {
      viewsUsage[viewName] = it + 1
    }
  }

  override fun afterCheckEachProject(context: Context) {
    super.afterCheckEachProject(context)
    val moduleName = context.project.name
    val tips = "[view usage in module " + moduleName + "]"
    println(tips)
    var viewUsageOutput = ""
    // With counts {a.B=2, c.D=0}, only "a.B , 2" is printed and written; iteration follows HashMap
    // order, so line order is not fixed.
    viewsUsage.keys.forEach {
      val usage = viewsUsage[it]!!
      if (usage > 0) {
        val out = "$it , $usage\n"
        viewUsageOutput += out
        print(out)
      }
    }
    // When nothing was used the text is empty, and it is still passed on.
    FileUtils.writeViewsUsage(moduleName, viewUsageOutput)
    println("[view usage end]")
  }

  override fun getWwLintModels(): Set<WwLintModel> = result

  override fun getIssue(): Issue = ISSUE

  companion object {
    private const val TAG = "CustomViewDetector"
    val ISSUE = Issue.create(
      id = TAG,
      briefDescription = "",
      explanation = "",
      category = Category.SECURITY,
      priority = 5,
      severity = Severity.ERROR,
      implementation = Implementation(
        CustomViewDetector::class.java,
        EnumSet.of(Scope.JAVA_FILE)
      )
    )
  }
}
