#!/bin/sh
# Builds the JNI stand-ins in this folder into target/native/lib<name>.so (run from anywhere;
# paths are relative to the project root). Load them with -Djava.library.path=target/native.
set -e
cd "$(dirname "$0")/../.."
if [ -z "$JAVA_HOME" ]; then
	JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
mkdir -p target/native
for src in stubs/native/*.c; do
	name=$(basename "$src" .c)
	gcc -shared -fPIC -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
		"$src" -o "target/native/lib$name.so"
	echo "built target/native/lib$name.so"
done
