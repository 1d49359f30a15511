#!/bin/sh
# Starts the program: the backend stand-in (stubs/server) on the port of the backend_url setting,
# then App and MainActivity under Robolectric; prints the page reached and the texts on screen and
# saves target/screen.png.
set -e
cd "$(dirname "$0")"
port=$(sed -n 's|.*name="backend_url"[^>]*>http://[^:]*:\([0-9]*\)<.*|\1|p' src/main/res/values/strings.xml)
java stubs/server/StubServer.java "$port" &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
