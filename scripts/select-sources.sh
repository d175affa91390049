#!/bin/bash
# Recreates TARGET/src-main: hard links of src/main/java minus build/outside-build.txt, plus stubs/lib/java.
# Usage: select-sources.sh BASEDIR TARGET
set -euo pipefail
B=$1; T=$2
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
cd "$B/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | LC_ALL=C sort > "$T/sources-all.txt"
LC_ALL=C sort "$B/build/outside-build.txt" | LC_ALL=C comm -23 "$T/sources-all.txt" - > "$T/sources-in.txt"
sed 's|^src/main/java/||' "$T/sources-in.txt" | xargs -r -d '\n' cp -l --parents -t "$T/src-main"
if [ -d "$B/stubs/lib/java" ]; then cp -rl "$B/stubs/lib/java/." "$T/src-main/"; fi
echo "sources: $(wc -l < "$T/sources-in.txt") of $(wc -l < "$T/sources-all.txt") files of src/main/java in the build"
