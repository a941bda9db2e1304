#!/usr/bin/env bash
# Maven puts no AAR on a class path: unzip each AAR's classes.jar and libs/*.jar
# (copied to target/aars/{main,test} by dependency:copy-dependencies) into target/classes
# or target/test-classes, where kotlinc, javac and Surefire see them.
set -euo pipefail
cd "$(dirname "$0")/.."
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  mkdir -p "$out/.aars"
  for aar in target/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    stamp=$out/.aars/$(basename "$aar")
    [ -e "$stamp" ] && continue
    tmp=$(mktemp -d)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    rm -rf "$tmp"; touch "$stamp"
  done
done
