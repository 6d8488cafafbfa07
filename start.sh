#!/bin/sh
# Starts the app under Robolectric (README, "Starting the app"): ./start.sh [step + step ...]
cd "$(dirname "$0")" && exec mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart="$*"
