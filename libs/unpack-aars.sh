#!/usr/bin/env bash
# Unzips every AAR that maven-dependency-plugin copied to TARGET/aar-files into TARGET/aars/NAME
# (res/, AndroidManifest.xml, classes.jar), then unzips its classes.jar and libs/*.jar into
# TARGET/classes, or into TARGET/test-libs for the libraries that only tests need.
set -euo pipefail
target=$1
rm -rf "$target/aars" "$target/test-libs"
mkdir -p "$target/aars" "$target/classes" "$target/test-libs"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    unzip -q -o "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in androidx.test.*) out="$target/test-libs";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
done
