#!/usr/bin/env bash
# Copies src/main/java into target/src-build (fresh each build), minus the files and folders
# listed in build-excluded.txt (paths relative to src/main/java; a trailing / names a folder;
# # comments and blank lines allowed) and minus every file whose name contains ".2.".
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src-build
mkdir -p target/src-build
cp -r src/main/java/. target/src-build/
if [ -f build-excluded.txt ]; then
  sed -e 's/#.*//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' build-excluded.txt | while IFS= read -r p; do
    [ -n "$p" ] || continue
    case "$p" in /*|*..*) echo "build-excluded.txt: skipped bad path $p" >&2; continue;; esac
    rm -rf "target/src-build/${p%/}"
  done
fi
find target/src-build -name '*.2.*' -type f -delete
echo "src-build: $(find target/src-build -name '*.java' | wc -l) .java, $(find target/src-build -name '*.kt' | wc -l) .kt"
