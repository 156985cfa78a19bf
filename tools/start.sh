#!/usr/bin/env bash
# Starts the app here: builds it (no tests run), then runs the host stand-in (stubs/host), which starts the
# stand-in server on 127.0.0.1:8787 (log: target/stand-in-server.log), creates the app under Robolectric,
# launches the manifest's launcher activity, prints the screen and takes typed commands on this terminal.
# Usage: bash tools/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
echo "Building (mvn test-compile, no tests run; log: target/start-build.log) ..." >&2
mkdir -p target
if ! mvn -B -ntp -q test-compile dependency:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile=target/host-classpath.txt > target/start-build.log 2>&1; then
  grep -v '^\[WARNING\]' target/start-build.log >&2
  echo "The build failed (full log: target/start-build.log)." >&2
  exit 1
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/test-aar-classes:$(cat target/host-classpath.txt)" \
  host.HostMain "$@"
