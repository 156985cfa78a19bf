#!/usr/bin/env bash
# Starts the app here: builds it (no tests run), then runs the host stand-in (stubs/host), which starts the
# stand-in server on 127.0.0.1:8787 (log: target/stand-in-server.log), creates the app under Robolectric,
# launches the manifest's launcher activity, prints the screen and takes typed commands on this terminal.
# Run again while one runs, it starts another device: no build and no server, its app talks to the first
# one's server, which stays until every device has quit. Each running start is listed in
# target/host-devices/<pid> ("server" or "device").
# Usage: bash tools/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/host-devices

# A start listed in target/host-devices that still runs (as this script or, after its exec, as the host).
running() {
  grep -qsa -e host.HostMain -e start.sh "/proc/$1/cmdline"
}

# One start at a time looks at the list: with none running it is the first (builds, runs the server);
# else it is another device. A dead start's file is dropped.
exec 9>target/host-devices.lock
flock 9
devices=0
server=
for file in target/host-devices/*; do
  [ -e "$file" ] || continue
  if running "${file##*/}"; then
    devices=$((devices + 1))
    if [ "$(cat "$file")" = server ]; then
      server=${file##*/}
    fi
  else
    rm -f "$file"
  fi
done
if [ "$devices" -gt 0 ] && [ -z "$server" ]; then
  echo "Other devices run here, but the start that ran their stand-in server has gone; quit them, then start again." >&2
  exit 1
fi
if [ -n "$server" ]; then
  echo device > "target/host-devices/$$"
  exec 9>&-
  echo "Another start runs here (pid $server, with the stand-in server): this one is another device on that server, no build." >&2
  until (exec 3<>/dev/tcp/127.0.0.1/8787) 2>/dev/null; do
    if ! running "$server"; then
      rm -f "target/host-devices/$$"
      echo "That start ended before its stand-in server answered on 127.0.0.1:8787." >&2
      exit 1
    fi
    sleep 1
  done
else
  echo server > "target/host-devices/$$"
  exec 9>&-
  echo "Building (mvn test-compile, no tests run; log: target/start-build.log) ..." >&2
  if ! mvn -B -ntp -q test-compile dependency:build-classpath \
      -Dmdep.includeScope=test -Dmdep.outputFile=target/host-classpath.txt > target/start-build.log 2>&1; then
    grep -v '^\[WARNING\]' target/start-build.log >&2
    echo "The build failed (full log: target/start-build.log)." >&2
    rm -f "target/host-devices/$$"
    exit 1
  fi
fi
# java.io opened as Robolectric asks, to close the file descriptors that a content provider hands out (a shared photo).
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dhost.device="target/host-devices/$$" \
  -cp "target/test-classes:target/classes:target/test-aar-classes:$(cat target/host-classpath.txt)" \
  host.HostMain "$@"
