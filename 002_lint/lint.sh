#!/usr/bin/env bash
# Runs Android Lint 27.2.2 with this module's checks on an Android project directory (default:
# example/). The colour-replace checks rewrite layouts in place, so lint runs on a copy of the
# project, in that copy's directory: the checks read their inputs from there and write their
# outputs there. Further arguments go to lint (for example --check XmlButtonDetector).
set -eu
here=$(cd "$(dirname "$0")" && pwd)
project=$(cd "${1:-$here/example}" && pwd)
shift || true
if [ ! -f "$here/target/wwlint.jar" ]; then
    mvn -B -q -f "$here/../pom.xml" -pl 002_lint -am package -DskipTests
fi
work=$(mktemp -d)/$(basename "$project")
cp -R "$project" "$work"
cd "$work"
mkdir -p bin/classes
# Lint takes --libraries as the project's whole library class path: android.jar and libs/*.jar.
libraries="$here/target/android.jar"
for jar in libs/*.jar; do
    if [ -f "$jar" ]; then libraries="$libraries:$work/$jar"; fi
done
ANDROID_LINT_JARS="$here/target/wwlint.jar" java \
    --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED \
    -cp "$(cat "$here/target/lint.classpath")" com.android.tools.lint.Main \
    --libraries "$libraries" --text stdout "$@" "$work"
echo "Lint ran on a copy of $project in $work; the checks' outputs are there."
