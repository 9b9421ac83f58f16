#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher activity (PreStartActivity) with the server
# stand-in running, follows the screens it opens, then prints the text of the screen it reached
# and writes it to app/target/screen.png. Settings (environment): LK_MIN_VERSION (the stand-in's
# minimum app version, default 3.15.10), LK_SERVER=off (no server: the start-error screen),
# LK_SIGN_IN=1 (signs in through the stand-in's sign-in service, playing the browser's part).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q install -DskipTests
mvn -B -ntp -q test -pl app -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dlk.quietTests=false
