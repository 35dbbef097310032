#!/usr/bin/env bash
# Starts the stand-in server (stubs/server/StandInServer.java) and the launcher window on it, and
# stops the server when the window closes. Build first (mvn -B package -DskipTests).
# Usage: stubs/run-launcher.sh [port] [version file]   (defaults 8765 and version.txt; version-newer.txt
# gives the update prompt). LAUNCHER_OPTS adds JVM options, e.g. LAUNCHER_OPTS=-Duser.home=/tmp/home.
# Accounts are in stubs/server/accounts.txt; opened links are appended to $XDG_OPEN_LOG
# (default /tmp/xdg-open.log) by the stand-in opener stubs/bin/xdg-open.
set -eu
cd "$(dirname "$0")/.."
PORT="${1:-8765}"
java stubs/server/StandInServer.java "$PORT" "${2:-version.txt}" &
SERVER=$!
trap 'kill "$SERVER"' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; do kill -0 "$SERVER"; sleep 0.2; done
PATH="$PWD/stubs/bin:$PATH" java ${LAUNCHER_OPTS:-} -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
    -Dmagic.loginUrl="http://127.0.0.1:$PORT/login" -Djdk.net.hosts.file=stubs/server/hosts \
    -jar target/magic-launcher-1.0.jar
