#!/usr/bin/env bash
# Builds the stand-ins for the app's native libraries, which can't be had here, for the machine the
# build runs on (x86 or Arm): each NAME.c in this folder becomes OUT/libNAME.so, which the tests find
# on java.library.path.
#   build.sh OUT
set -euo pipefail
out=$1
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for src in "$here"/*.c; do
    name=$(basename "$src" .c)
    lib="$out/lib$name.so"
    if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
        gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$lib" "$src"
    fi
done
