#!/bin/bash
# Build and test on a clean checkout: installs what is missing, builds every module and runs all tests.
set -e
cd "$(dirname "$0")"
need=""
command -v mvn >/dev/null || need="$need maven"
if [ -n "$need" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
mvn -B install
