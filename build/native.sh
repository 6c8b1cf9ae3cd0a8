#!/usr/bin/env bash
# Build step run by Maven (generate-sources): compiles the C stand-ins of the native libraries
# (stubs/native/*.c) into target/native/lib<Name>.so, which the tests find on java.library.path.
set -euo pipefail
jdk=${JAVA_HOME:-}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" stubs/native/link.c -o target/native/libLink.so
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" stubs/native/sleep.c -o target/native/libSleep.so
