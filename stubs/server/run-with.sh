#!/usr/bin/env bash
# Runs a command with the web API stand-in (stubs/server) listening on 127.0.0.1:80.
# Builds the stand-in, starts it unless one already listens there, runs the command, and stops
# the stand-in it started. Exits with the command's status.
set -u
here=$(cd "$(dirname "$0")" && pwd)
out="$here/../../target/stub-server"
mkdir -p "$out"
javac -encoding UTF-8 -d "$out" "$here"/*.java || exit 1
pid=
if ! (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
  java -cp "$out" StubServer "$here" > "$out/server.log" 2>&1 &
  pid=$!
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break; sleep 0.2; done
fi
"$@"
status=$?
[ -n "$pid" ] && kill "$pid"
exit $status
